/*
 * Takes the date picked in the date picker and writes it into the screen's shared calendarDob. It
 * then formats that calendar as yyyy-MM-dd and puts the same string into both the screen's
 * date-of-birth value and the etDOB field. If calendarDob is null it throws
 * UninitializedPropertyAccessException before writing anything.
 */
package app.editprofile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {

  public final EditProfileActivity activity;

  public DateOfBirthSetListener(EditProfileActivity editProfileActivity) {
    this.activity = editProfileActivity;
  }

  @Override
  public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
    Intrinsics.checkNotNullParameter(this.activity, "this$0");
    // calendarDob is read again before each field is set. Every read is null-checked, and any null
    // leads to the throw at the end of its branch.
    Calendar calendar = this.activity.calendarDob;
    if (calendar != null) {
      // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
      // zero-based, like Calendar's, so month 0 is stored as it is and prints as "01".
      calendar.set(1, year);
      Calendar calendar2 = this.activity.calendarDob;
      if (calendar2 != null) {
        calendar2.set(2, month);
        Calendar calendar3 = this.activity.calendarDob;
        if (calendar3 != null) {
          calendar3.set(5, dayOfMonth);
          // The same formatted string goes to setDateOfBirth and to the text field, which keeps
          // the stored value and the shown value in step. The pattern is applied with the default
          // locale.
          String format = new SimpleDateFormat("yyyy-MM-dd").format(calendar3.getTime());
          this.activity.setDateOfBirth(format);
          ((AppCompatEditText) this.activity.findViewById(R.id.etDOB)).setText(format);
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("calendarDob");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("calendarDob");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("calendarDob");
    throw null;
  }
}
