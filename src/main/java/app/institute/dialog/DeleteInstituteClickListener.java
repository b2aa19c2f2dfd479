/*
 * Handles the delete choice in the institute edit screen's options popup: when an institute is
 * loaded it asks the presenter to delete it by id and then closes the popup. With no institute
 * loaded the click does nothing at all.
 */
package app.institute.dialog;

import android.view.View;
import android.widget.PopupWindow;

import app.institute.InstitutePresenter;
import app.profile.detail.model.InstituteInfo;

import com.evneto.user.ui.core.institute.view.InstituteEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteInstituteClickListener implements View.OnClickListener {
    public final InstituteEditActivity activity;

    public DeleteInstituteClickListener(InstituteEditActivity instituteEditActivity) {
        this.activity = instituteEditActivity;
    }

    @Override
    public final void onClick(View view) {
        InstituteEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Guarding on instituteInfo makes the click a no-op for a new, unsaved entry, so the
        // presenter is not even checked in that case.
        if (activity.instituteInfo != null) {
            InstitutePresenter institutePresenter = activity.mPresenter;
            if (institutePresenter != null) {
                InstituteInfo instituteInfo = activity.instituteInfo;
                Intrinsics.checkNotNull(instituteInfo);
                // The delete request is sent before the popup is looked at, so if the popup was
                // never set up the request has already gone out when the exception below is
                // thrown.
                institutePresenter.deleteInstitute(instituteInfo.getId());
                PopupWindow popupWindow = activity.deletePopupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deletePopupWindow");
                    // throwUninitializedPropertyAccessException always throws
                    // UninitializedPropertyAccessException, so the throw statement after it is
                    // never reached.
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
        }
    }
}
