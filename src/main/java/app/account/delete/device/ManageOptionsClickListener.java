package app.account.delete.device;

import android.view.View;

import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the manage-options sheet; choosing the blocked list there opens it.
 */
public final class ManageOptionsClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;

    public ManageOptionsClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ManageOptionsFragment manageOptionsFragment = new ManageOptionsFragment();
        ResultCallback<Boolean> callback = new BlockedListNavigator(this$0);
        Intrinsics.checkNotNullParameter(callback, "listener");
        // The callback must be set before the sheet is shown, or a confirm there would find no
        // callback.
        manageOptionsFragment.blockedListCallback = callback;
        manageOptionsFragment.show(this$0.getChildFragmentManager(), manageOptionsFragment.getTag());
    }
}
