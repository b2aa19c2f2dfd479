/*
 * Opens EditProfileActivity with the current ProfileInfo and key_open_edit_picture set to true. It
 * uses plain startActivity, so no result comes back to the profile activity.
 */
package app.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.profile.ProfileInfo;

import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public EditProfileClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str);
        String str2 = "profileInfo";
        ProfileInfo profileInfo = profileActivity.profileInfo;
        // profileInfo must be set before the click. While it is null, the fall-through path throws
        // UninitializedPropertyAccessException naming profileInfo and starts nothing.
        if (profileInfo != null) {
            Context profileActivity2 = profileActivity;
            String str3 = "context";
            Intrinsics.checkNotNullParameter(profileActivity2, str3);
            Intrinsics.checkNotNullParameter(profileInfo, str2);
            Intent intent = new Intent(profileActivity2, EditProfileActivity.class);
            intent.putExtra("key_edit_profile_info", profileInfo);
            // This flag, together with the missing request code, is all that sets this launch
            // apart from the one in EditPictureClickListener.
            intent.putExtra("key_open_edit_picture", true);
            profileActivity.startActivity(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(str2);
        throw null;
    }
}
