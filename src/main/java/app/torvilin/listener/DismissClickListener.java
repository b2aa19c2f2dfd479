/*
 * Closes the held suggest-department bottom sheet when the view is tapped; the fragment is used
 * only through BottomSheetDialogFragment's dismiss(), and the tapped view is ignored.
 */
package app.torvilin.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final SuggestDepartmentBottomSheet fragment;

    public DismissClickListener(SuggestDepartmentBottomSheet fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        BottomSheetDialogFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }
}
