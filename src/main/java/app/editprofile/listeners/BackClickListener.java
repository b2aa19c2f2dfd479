/*
 * Click handler that asks the edit-profile screen to show its profile-picture options, whichever
 * view was clicked. The view argument is ignored.
 */
package app.editprofile.listeners;

import android.view.View;

import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public BackClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    // Fails at once if the listener was built with a null screen.
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    this.activity.showProfilePicOptions();
  }
}
