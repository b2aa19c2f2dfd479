/*
 * Opens the month-year picker for the first of the two dates on the institute edit screen, routing
 * the chosen value back to the activity as its date listener.
 */
package app.institute.dialog;

import android.view.View;

import com.evneto.user.ui.core.institute.view.InstituteEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenMonthYearPickerClickListener implements View.OnClickListener {
    public final InstituteEditActivity activity;

    public OpenMonthYearPickerClickListener(InstituteEditActivity instituteEditActivity) {
        this.activity = instituteEditActivity;
    }

    @Override
    public final void onClick(View view) {
        InstituteEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The flag tells the activity which field the next onDateSet result belongs to, so it must
        // be set before the dialog can report back.
        activity.isStartDatePicking = true;
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.dateSetListener = activity;
        // Years range from 1900 up to the current year, because limitYearToToday is on; the second
        // picker instead starts at the stored startYear.
        datePickerFragment.minYear = 1900;
        datePickerFragment.limitYearToToday = true;
        datePickerFragment.show(activity.getSupportFragmentManager(), "MonthYearPickerDialog");
    }
}
