/*
 * Opens the profile editor for the ProfileInfo passed in at construction, delegating intent
 * construction to EditProfileActivity.Companion.createIntent with the third argument fixed to
 * true. Every click uses that same ProfileInfo object, not one read fresh at click time.
 */
package app.account.delete.device;

import android.content.Context;
import android.view.View;

import app.profile.ProfileInfo;

import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public final ProfileInfo profileInfo;

    public EditProfileClickListener(MoreFragment moreFragment,ProfileInfo profileInfo)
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
        // A null profile fails here with an exception before any intent is built.
        Intrinsics.checkNotNullParameter($profileInfo, "$profileInfo");
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        this$0.startActivity(EditProfileActivity.Companion.createIntent(requireContext, $profileInfo, true));
    }
}
