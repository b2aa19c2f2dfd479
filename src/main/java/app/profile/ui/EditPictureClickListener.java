/*
 * Opens EditProfileActivity for a result under request code 5001. It passes the profile activity's
 * current ProfileInfo under key_edit_profile_info and, unlike EditProfileClickListener, sets no
 * key_open_edit_picture flag.
 */
package app.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.profile.ProfileInfo;

import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditPictureClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public EditPictureClickListener(ProfileActivity profileActivity) {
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
        // UninitializedPropertyAccessException naming profileInfo and launches nothing.
        if (profileInfo != null) {
            Context profileActivity2 = profileActivity;
            String str3 = "context";
            Intrinsics.checkNotNullParameter(profileActivity2, str3);
            Intrinsics.checkNotNullParameter(profileInfo, str2);
            Intent intent = new Intent(profileActivity2, EditProfileActivity.class);
            // ProfileInfo is carried as an intent extra, so its type must be one an Intent can
            // hold, such as Parcelable or Serializable.
            intent.putExtra("key_edit_profile_info", profileInfo);
            profileActivity.startActivityForResult(intent, 5001);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(str2);
        throw null;
    }
}
