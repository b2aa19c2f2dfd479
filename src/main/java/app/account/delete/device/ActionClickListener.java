package app.account.delete.device;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only dismisses the sheet, which every sheet button here runs as its last step.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LanguageSheetFragment languageSheetFragment;

    public ActionClickListener(LanguageSheetFragment languageSheetFragment)
    {
        this.languageSheetFragment = languageSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        LanguageSheetFragment this$0 = this.languageSheetFragment;
        // Unused read of a static; removing it changes no behaviour.
        int $noName_0 = LanguageSheetFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Runs unconditionally; no language is reported to the listener.
        this$0.dismiss();
    }
}
