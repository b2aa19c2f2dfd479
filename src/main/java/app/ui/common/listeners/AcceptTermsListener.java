package app.ui.common.listeners;

import android.view.View;

import c.b.a.f_2;
import c.b.a.o;

import i.m.a.a;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the accept function first and closes the dialog after, so a throw from the function keeps
 * the dialog on screen.
 */
public final class AcceptTermsListener implements View.OnClickListener {
    public final f_2 dialog;
    public final a acceptTerms;

    public AcceptTermsListener(a acceptTerms, f_2 dialog) {
        this.acceptTerms = acceptTerms;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        a acceptTerms2 = this.acceptTerms;
        o dialog2 = this.dialog;
        Intrinsics.checkNotNullParameter(acceptTerms2, "$acceptTerms");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        acceptTerms2.a();
        dialog2.dismiss();
    }
}
