/*
 * On click, dismisses the options sheet and then asks the sheet's listener to block, but only if a
 * listener has been set. With no listener, the click just closes the sheet.
 */
package app.profile.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogPositiveClickListener implements View.OnClickListener {
    public final UserOptionsSheet fragment;

    public DialogPositiveClickListener(UserOptionsSheet userOptionsSheet) {
        this.fragment = userOptionsSheet;
    }

    @Override
    public final void onClick(View view) {
        UserOptionsSheet userOptionsSheet = this.fragment;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(userOptionsSheet, str);
        // The sheet is dismissed first, so it is already closing when onBlock runs.
        userOptionsSheet.dismiss();
        UserOptionsSheet.OptionsListener optionsListener = userOptionsSheet.listener;
        if (optionsListener != null) {
            optionsListener.onBlock();
        }
    }
}
