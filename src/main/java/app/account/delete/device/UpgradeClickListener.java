/*
 * On click, logs the "upgrade_campus" event through the application's session store and then opens
 * UpgradeDepartmentActivity. The ProfileInfo handed in at construction goes along as the
 * "key_profile_info" extra. The event is logged before the activity starts.
 */
package app.account.delete.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.profile.ProfileInfo;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.updatelevel.view.UpgradeDepartmentActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final MoreFragment owner;
    public final ProfileInfo profileInfo;

    public UpgradeClickListener(MoreFragment moreFragment, ProfileInfo profileInfo) {
        this.owner = moreFragment;
        this.profileInfo = profileInfo;
    }

    @Override
    public final void onClick(View view) {
        Fragment owner = this.owner;
        ProfileInfo profileInfo = this.profileInfo;
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("upgrade_campus");
        Context context = owner.requireContext();
        Intent intent = new Intent(context, UpgradeDepartmentActivity.class);
        // This putExtra call compiles only because ProfileInfo is Parcelable or Serializable, and
        // the receiver reads it back under this same key.
        intent.putExtra("key_profile_info", profileInfo);
        owner.startActivity(intent);
    }
}
