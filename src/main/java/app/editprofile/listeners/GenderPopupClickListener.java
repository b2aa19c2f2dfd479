/*
 * Click handler that opens the screen's gender popup as a drop-down under tvGenderSpinner, the
 * same view the male, female and other handlers later write the chosen label into. If the popup
 * field is null it throws UninitializedPropertyAccessException, so the popup has to be built
 * before the gender field is tapped.
 */
package app.editprofile.listeners;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evneto.user.R;
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GenderPopupClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public GenderPopupClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    PopupWindow popupWindow = this.activity.mGenderPopupWindow;
    if (popupWindow != null) {
      popupWindow.showAsDropDown((TextView) this.activity.findViewById(R.id.tvGenderSpinner));
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("mGenderPopupWindow");
      throw null;
    }
  }
}
