/*
 * On click, creates a new UserOptionsSheet, sets a ProfileOptionsHandler built around the profile
 * activity as its listener, and shows the sheet through the activity's fragment manager. The
 * listener is set before show, so the sheet's onBlock and onReport callbacks reach the handler
 * once the sheet is visible.
 */
package app.profile.ui;

import android.view.View;

import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InstituteDialogClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public InstituteDialogClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str);
        UserOptionsSheet userOptionsSheet = new UserOptionsSheet();
        ProfileOptionsHandler profileOptionsHandler = new ProfileOptionsHandler(profileActivity);
        Intrinsics.checkNotNullParameter(profileOptionsHandler, "listener");
        userOptionsSheet.listener = profileOptionsHandler;
        userOptionsSheet.show(profileActivity.getSupportFragmentManager(), userOptionsSheet.getTag());
    }
}
