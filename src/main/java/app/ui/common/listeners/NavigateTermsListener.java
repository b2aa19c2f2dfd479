/*
 * A click handler that invokes the stored navigateToTerms function on each click and does nothing
 * else.
 */
package app.ui.common.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateTermsListener implements View.OnClickListener {
    public final Function0 navigateToTerms;

    public NavigateTermsListener(Function0 navigateToTerms) {
        this.navigateToTerms = navigateToTerms;
    }

    @Override
    public final void onClick(View view) {
        Function0 navigateToTerms2 = this.navigateToTerms;
        // The function is null-checked on each click before it is invoked.
        Intrinsics.checkNotNullParameter(navigateToTerms2, "$navigateToTerms");
        navigateToTerms2.invoke();
    }
}
