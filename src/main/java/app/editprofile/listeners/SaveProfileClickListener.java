/*
 * Click handler that logs a save event and then sends the name, headline and date-of-birth fields,
 * together with the screen's gender code, to the presenter's updateProfile. The name and headline
 * are trimmed, but the date text is passed exactly as shown. A second event is logged only when
 * the trimmed headline is not empty.
 */
package app.editprofile.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import app.editprofile.contract.EditProfilePresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SaveProfileClickListener implements View.OnClickListener {

  public final EditProfileActivity activity;

  public SaveProfileClickListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    KampusApplication.Companion companion = KampusApplication.Companion;
    companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("edit_profile_sheet_saved");
    // For example, a headline of "  hi " trims to "hi" and logs the bio event. A headline of only
    // spaces trims to "" and logs nothing more.
    boolean isEmpty = true;
    String headline = StringsKt.trim(String.valueOf(((AppCompatEditText) this.activity.findViewById(R.id.etHeadline)).getText())).toString();
    if (headline.length() != 0) {
      isEmpty = false;
    }
    if (!isEmpty) {
      companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("add_intro/bio_saved");
    } else {
      headline = "";
    }
    // Both events have already been logged by this point. So if the presenter field is null, the
    // UninitializedPropertyAccessException is thrown after logging and no update is sent.
    EditProfilePresenter presenter = this.activity.mPresenter;
    if (presenter != null) {
      // Gender is sent as the raw code 1, 2 or 3 set by the popup handlers. If no entry was
      // picked, it is whatever value the screen already held.
      presenter.updateProfile(StringsKt.trim(String.valueOf(((AppCompatEditText) this.activity.findViewById(R.id.etName)).getText())).toString(), headline, String.valueOf(((AppCompatEditText) this.activity.findViewById(R.id.etDOB)).getText()), this.activity.gender);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
    throw null;
  }
}
