package app.account.delete.device;

import android.view.View;

import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends true to the fragment's callback, then dismisses the fragment.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ManageOptionsFragment manageOptionsFragment;

    public ConfirmClickListener(ManageOptionsFragment manageOptionsFragment)
    {
        this.manageOptionsFragment = manageOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        ManageOptionsFragment this$0 = this.manageOptionsFragment;
        int $noName_0 = ManageOptionsFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ResultCallback<Boolean> blockedListCallback = this$0.blockedListCallback;
        // With no callback set, confirming sends nothing and the sheet only closes.
        if (blockedListCallback != null) {
            blockedListCallback.onResult(true);
        }
        this$0.dismiss();
    }
}
