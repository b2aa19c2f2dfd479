/*
 * Click handler that closes the picture-upload screen with result code -1, which is
 * Activity.RESULT_OK, so a screen that started it for a result sees success.
 */
package app.editprofile.listeners;

import android.app.Activity;
import android.view.View;

import com.evneto.user.ui.core.editprofile.view.ProfilePictureUploadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmUploadClickListener implements View.OnClickListener {

  public final ProfilePictureUploadActivity activity;

  public ConfirmUploadClickListener(ProfilePictureUploadActivity profilePictureUploadActivity) {
    this.activity = profilePictureUploadActivity;
  }

  @Override
  public final void onClick(View view) {
    Activity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // The result has to be set before finish so that it is delivered to the caller.
    activity.setResult(-1);
    activity.finish();
  }
}
