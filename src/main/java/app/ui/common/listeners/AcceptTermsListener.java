/*
 * A click handler that runs a supplied no-argument callback and then dismisses the given dialog,
 * so the accept action always happens before the dialog closes.
 */
package app.ui.common.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AcceptTermsListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Function0 acceptTerms;

    public AcceptTermsListener(Function0 acceptTerms, AlertDialog dialog) {
        this.acceptTerms = acceptTerms;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 acceptTerms2 = this.acceptTerms;
        AppCompatDialog dialog2 = this.dialog;
        // Both captured values are checked for null on every click, which fails fast before either
        // the callback or the dismiss runs.
        Intrinsics.checkNotNullParameter(acceptTerms2, "$acceptTerms");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        // The callback runs first; if it throws, dismiss is not reached and the dialog stays open.
        acceptTerms2.invoke();
        dialog2.dismiss();
    }
}
