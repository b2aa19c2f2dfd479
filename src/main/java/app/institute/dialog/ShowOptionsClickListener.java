/*
 * Shows the activity's delete popup as a drop-down anchored under the options icon, raising an
 * uninitialized-property exception if the popup was never created.
 */
package app.institute.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evneto.user.R;
import com.evneto.user.ui.core.institute.view.InstituteEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowOptionsClickListener implements View.OnClickListener {
    public final InstituteEditActivity activity;

    public ShowOptionsClickListener(InstituteEditActivity instituteEditActivity) {
        this.activity = instituteEditActivity;
    }

    @Override
    public final void onClick(View view) {
        InstituteEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PopupWindow popupWindow = activity.deletePopupWindow;
        if (popupWindow != null) {
            popupWindow.showAsDropDown((ImageView) activity.findViewById(R.id.ivOptions));
        } else {
            // Throws UninitializedPropertyAccessException naming deletePopupWindow; nothing is
            // shown in that case.
            Intrinsics.throwUninitializedPropertyAccessException("deletePopupWindow");
            throw null;
        }
    }
}
