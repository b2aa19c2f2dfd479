/*
 * Click handler for the female entry in the gender popup. It dismisses the popup, shows the female
 * label in tvGenderSpinner and sets the screen's gender code to 2. If the popup field is null it
 * throws UninitializedPropertyAccessException before anything changes.
 */
package app.editprofile.listeners;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evneto.user.R;
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FemaleGenderClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public FemaleGenderClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    PopupWindow popupWindow = this.activity.mGenderPopupWindow;
    if (popupWindow != null) {
      popupWindow.dismiss();
      ((TextView) this.activity.findViewById(R.id.tvGenderSpinner)).setText(this.activity.getString(R.string.female));
      // The popup handlers use the codes 1 for male, 2 for female and 3 for others. The save
      // handler passes this number to the presenter unchanged.
      this.activity.gender = 2;
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mGenderPopupWindow");
    throw null;
  }
}
