/*
 * Opens ProfileActivity for the ProfileInfo captured at construction, putting the whole object
 * into the intent under key_profile_info rather than passing ids. Unlike the edit listener, it
 * builds the intent here instead of using a companion factory.
 */
package app.account.delete.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.profile.ProfileInfo;

import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public final ProfileInfo profileInfo;

    public ProfileClickListener(MoreFragment moreFragment,ProfileInfo profileInfo)
    {
        this.moreFragment = moreFragment;
        this.profileInfo = profileInfo;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        ProfileInfo $profileInfo = this.profileInfo;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($profileInfo, "$profileInfo");
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intent intent = new Intent(requireContext, ProfileActivity.class);
        // This putExtra call compiles only if ProfileInfo is Serializable or Parcelable, and the
        // receiver must read it back under the same key.
        intent.putExtra("key_profile_info", $profileInfo);
        this$0.startActivity(intent);
    }
}
