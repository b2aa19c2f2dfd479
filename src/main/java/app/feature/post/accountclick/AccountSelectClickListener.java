/*
 * Handles a tap on the account area of a create-post row. It passes the signed-in user's id and
 * full name, both read from the application component's cache store, to onAuthorClick on the
 * holder's click listener.
 */
package app.feature.post.accountclick;

import android.view.View;

import com.evneto.user.common.KampusApplication;

public final class AccountSelectClickListener implements View.OnClickListener {

    public final CreatePostViewHolder owner;

    public AccountSelectClickListener(CreatePostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CreatePostViewHolder owner = this.owner;

        KampusApplication.Companion companion = KampusApplication.Companion;
        // Both values are read when the tap happens, not when the listener is built, so they match
        // the store at that moment.
        owner.getClickListener().onAuthorClick(
                companion.getInstance().getAppComponent().getCacheStore().getUuid(),
                companion.getInstance().getAppComponent().getCacheStore().getUserFullName()
        );
    }
}
