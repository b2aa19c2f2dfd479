/*
 * Each click builds a new ManageOptionsFragment and gives it a new BlockedListNavigator that wraps
 * the fragment. The callback is assigned before show(), so the sheet has it from the start, and
 * the sheet is hosted by the fragment's child fragment manager.
 */
package app.account.delete.device;

import android.view.View;

/**
 * Opens the manage-options sheet and routes its choice back to the owning fragment.
 */
public final class ShowDialogClickListener implements View.OnClickListener {
    public final MoreFragment owner;

    public ShowDialogClickListener(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment owner = this.owner;
        ManageOptionsFragment dialog = new ManageOptionsFragment();
        BlockedListNavigator listener = new BlockedListNavigator(owner);
        dialog.blockedListCallback = listener;
        dialog.show(owner.getChildFragmentManager(), dialog.getTag());
    }
}
