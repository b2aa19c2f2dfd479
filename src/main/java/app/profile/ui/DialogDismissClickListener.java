/*
 * Closes the held options bottom sheet when its view is clicked. Unlike the report and block click
 * handlers, it calls nothing on the sheet's listener.
 */
package app.profile.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final UserOptionsSheet fragment;

    public DialogDismissClickListener(UserOptionsSheet userOptionsSheet) {
        this.fragment = userOptionsSheet;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialogFragment userOptionsSheet = this.fragment;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(userOptionsSheet, str);
        userOptionsSheet.dismiss();
    }
}
