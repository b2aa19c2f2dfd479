package app.account.delete.device;

import android.content.Context;
import android.view.View;

import app.ui.common.listeners.DialogUtils;
import com.evneto.user.R;

/**
 * Click handler for the logout entry; it only asks for confirmation, and the actual logout is left
 * to DeviceIdProvider once the user accepts.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final MoreFragment owner;

    public LogoutClickListener(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment owner = this.owner;
        // The click is logged before the dialog opens, so it is counted even when the user
        // cancels.
        DialogUtils.getAnalyticsLogger().logBasicEvent("logout_clicked");
        Context context = owner.requireContext();
        String title = owner.getString(R.string.log_out_title);
        String message = owner.getString(R.string.logout_confirm);
        DialogUtils.showConfirmationDialog(context, title, message, new DeviceIdProvider(owner));
    }
}
