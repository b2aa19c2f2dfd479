/*
 * Click handler for the others entry in the gender popup. It dismisses the popup, shows the others
 * label in tvGenderSpinner and sets the screen's gender code to 3. If the popup field is null it
 * throws UninitializedPropertyAccessException before anything changes.
 */
package app.editprofile.listeners;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evneto.user.R;
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OtherGenderClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public OtherGenderClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    PopupWindow popupWindow = this.activity.mGenderPopupWindow;
    if (popupWindow != null) {
      popupWindow.dismiss();
      ((TextView) this.activity.findViewById(R.id.tvGenderSpinner)).setText(this.activity.getString(R.string.others));
      // Code 3 matches the numbering used by the male handler (1) and the female handler (2). The
      // save handler sends this value as it is.
      this.activity.gender = 3;
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mGenderPopupWindow");
    throw null;
  }
}
