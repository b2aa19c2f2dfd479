package app.account.delete.device;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only dismisses the sheet; the fragment's callback is never called, so cancelling sends no result.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ManageOptionsFragment manageOptionsFragment;

    public DismissClickListener(ManageOptionsFragment manageOptionsFragment)
    {
        this.manageOptionsFragment = manageOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        ManageOptionsFragment this$0 = this.manageOptionsFragment;
        int $noName_0 = ManageOptionsFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Runs unconditionally; no result reaches the callback.
        this$0.dismiss();
    }
}
