/*
 * Shows the tapped profile picture. It reveals the flProfilePicFragment container, then puts a new
 * ShowPictureFragment in it, with the image URL as an argument and the profile activity as its
 * close listener.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.picture.viewer.ShowPictureFragment;

import com.evneto.user.R;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilePicClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public final String imageUrl;

    public ProfilePicClickListener(ProfileActivity profileActivity, String str1) {
        this.activity = profileActivity;
        this.imageUrl = str1;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        String str = this.imageUrl;
        String str2 = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str2);
        String str3 = "$imageUrl";
        Intrinsics.checkNotNullParameter(str, str3);
        ((LinearLayout) profileActivity.findViewById(R.id.flProfilePicFragment)).setVisibility(0);
        Intrinsics.checkNotNullParameter(str, "imageUrl");
        ShowPictureFragment showPictureFragment = new ShowPictureFragment();
        Bundle bundle = new Bundle();
        // The URL travels in the arguments Bundle under key_image_url, so it survives the
        // framework recreating the fragment.
        bundle.putString("key_image_url", str);
        showPictureFragment.setArguments(bundle);
        Intrinsics.checkNotNullParameter(profileActivity, "listener");
        showPictureFragment.setCloseListener(profileActivity);
        FragmentManager manager = profileActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container, so repeated taps leave only one
        // picture. commit schedules the change to run later rather than applying it at once.
        transaction.replace(R.id.flProfilePicFragment, showPictureFragment);
        transaction.commit();
    }
}
