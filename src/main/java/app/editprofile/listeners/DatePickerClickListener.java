/*
 * Click handler that shows the screen's prebuilt datePickerDialog. If that field is still null it
 * throws UninitializedPropertyAccessException, so the dialog has to be created before this
 * listener can fire.
 */
package app.editprofile.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public DatePickerClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    // The dialog is reused rather than built here, so any date it already holds is what the user
    // sees again.
    DatePickerDialog datePickerDialog = this.activity.datePickerDialog;
    if (datePickerDialog != null) {
      datePickerDialog.show();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
      throw null;
    }
  }
}
