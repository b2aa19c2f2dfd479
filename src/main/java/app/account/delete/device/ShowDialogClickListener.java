package app.account.delete.device;

import android.view.View;

/**
 * Opens the extra-options dialog and routes its choices back to the owning fragment.
 */
public final class ShowDialogClickListener implements View.OnClickListener {
    public final MoreFragment owner;

    public ShowDialogClickListener(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment owner = this.owner;
        MoreOptionsDialog dialog = new MoreOptionsDialog();
        MoreOptionsDialogListener listener = new MoreOptionsDialogListener(owner);
        // The listener is assigned before the dialog is shown, so no choice can arrive without a
        // listener.
        dialog.listener = listener;
        dialog.t3(owner.r0(), dialog.H);
    }
}
