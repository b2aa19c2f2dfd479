/*
 * A no-argument callback for the home screen whose behaviour is fixed by an integer code at
 * construction. Code 0 asks the activity's presenter to delete a post, and code 1 opens the terms
 * of service page in the in-app web screen.
 */
package com.evneto.user.ui.core.home.view;

import android.content.Intent;

import com.evneto.user.ui.core.browser.KampusWebActivity;

import app.postactions.contract.PostActionsContract;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeActivityAction extends Lambda<Unit> implements Function0<Unit> {
    // 0 = run the presenter action, 1 = open the terms of service page
    public final int mode;
    /**
     * Held as Object but cast to HomeActivity inside invoke, so it must be a HomeActivity for
     * either mode.
     */
    public final Object activity;

    @Override
    public Unit invoke() {
        String string;
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            HomeActivity activity = (HomeActivity) this.activity;
            string = activity.getString(com.evneto.user.R.string.terms_of_services);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.terms_of_services)");
            String str = "https://app.example/terms.html";
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(string, "title");
            Intrinsics.checkNotNullParameter(str, "url");
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(string, "title");
            Intrinsics.checkNotNullParameter(str, "url");
            // Passes the localized heading and the fixed address to the web screen as the title
            // and url extras.
            Intent intent = new Intent(activity, KampusWebActivity.class);
            intent.putExtra("title", string);
            intent.putExtra("url", str);
            activity.startActivity(intent);
            return Unit.INSTANCE;
        }
        PostActionsContract postActionsContract = ((HomeActivity) this.activity).mPresenter;
        if (postActionsContract != null) {
            postActionsContract.deletePost();
            return Unit.INSTANCE;
        }
        // Reached when the presenter has not yet been assigned; this throws, so no post is
        // deleted.
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }

    public HomeActivityAction(int mode, Object activity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.mode = mode;
        this.activity = activity;
    }
}
