package app.account.delete.device;

import android.view.View;

import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the manage-options sheet; confirming there logs the user out and ends the session.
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
        final MoreFragment $this_apply = this$0;
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            public void onResult(Boolean success) {
                // Only true triggers logout; false does nothing.
                if (success) {
                    $this_apply.logoutAndSessionOver();
                }
            }

            public void onError(Throwable throwable) {
                // Errors fall back to the interface's default handling.
                ResultCallback.DefaultImpls.onError(this, throwable);
            }
        };
        Intrinsics.checkNotNullParameter(callback, "listener");
        // The callback must be set before t3 shows the sheet, or a confirm there would find no
        // callback.
        manageOptionsFragment.blockedListCallback = callback;
        manageOptionsFragment.t3(this$0.r0(), manageOptionsFragment.H);
    }
}
