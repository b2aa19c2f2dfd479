/*
 * Opens the month-year picker for the second date on the institute edit screen, but only once the
 * start date field has text. Without it, the error line is filled and shown instead, and no dialog
 * appears.
 */
package app.institute.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.core.institute.view.InstituteEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartDatePickerClickListener implements View.OnClickListener {
    public final InstituteEditActivity activity;

    public StartDatePickerClickListener(InstituteEditActivity instituteEditActivity) {
        this.activity = instituteEditActivity;
    }

    @Override
    public final void onClick(View view) {
        InstituteEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CharSequence text = ((AppCompatEditText) activity.findViewById(R.id.etStartDate)).getText();
        // Only an empty field blocks the picker; any text at all, even spaces, lets it open.
        if (text == null || text.length() == 0) {
            ((TextView) activity.findViewById(R.id.tvError)).setText(activity.getString(R.string.select_start_date_first));
            activity.findViewById(R.id.tvError).setVisibility(View.VISIBLE);
            return;
        }
        // Cleared so the activity's onDateSet treats the coming result as the second date, not the
        // start date.
        activity.isStartDatePicking = false;
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        int startYear = activity.startYear;
        datePickerFragment.dateSetListener = activity;
        // The lowest selectable year is the activity's stored startYear, and with limitYearToToday
        // off the picker may go past the current year; for a start year of 2015 the list begins at
        // 2015.
        datePickerFragment.minYear = startYear;
        datePickerFragment.limitYearToToday = false;
        datePickerFragment.show(activity.getSupportFragmentManager(), "MonthYearPickerDialog");
    }
}
