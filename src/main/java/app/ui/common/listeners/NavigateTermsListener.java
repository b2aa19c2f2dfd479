package app.ui.common.listeners;

import android.view.View;

import i.m.a.a;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click to the supplied navigation function; it closes nothing itself.
 */
public final class NavigateTermsListener implements View.OnClickListener {
    public final a navigateToTerms;

    public NavigateTermsListener(a navigateToTerms) {
        this.navigateToTerms = navigateToTerms;
    }

    @Override
    public final void onClick(View view) {
        a navigateToTerms2 = this.navigateToTerms;
        Intrinsics.checkNotNullParameter(navigateToTerms2, "$navigateToTerms");
        navigateToTerms2.a();
    }
}
