package app.account.delete.device;

import android.view.View;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports Bangla as the chosen language, then dismisses the sheet.
 */
public final class BanglaLanguageClickListener implements View.OnClickListener {
    public final LanguageSheetFragment languageSheetFragment;

    public BanglaLanguageClickListener(LanguageSheetFragment languageSheetFragment)
    {
        this.languageSheetFragment = languageSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        LanguageSheetFragment this$0 = this.languageSheetFragment;
        int $noName_0 = LanguageSheetFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LanguageSheetFragment.LanguageSelectListener languageSelectListener = this$0.listener;
        // With no listener attached the choice is dropped, but the sheet still closes.
        if (languageSelectListener != null) {
            String string = this$0.getString(R.string.bangla);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bangla)");
            // Passes the code "bn" with the localized display name from resources.
            languageSelectListener.onLanguageSelected("bn", string);
        }
        // Runs whether or not a listener received the selection.
        this$0.dismiss();
    }
}
