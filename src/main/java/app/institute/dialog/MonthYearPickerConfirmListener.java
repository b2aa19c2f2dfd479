/*
 * Confirms the month-year picker: it hands the chosen year and month to the dialog's date
 * listener, if one is set, and then closes the dialog either way.
 */
package app.institute.dialog;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

public final class MonthYearPickerConfirmListener implements View.OnClickListener {
    public final DatePickerFragment dialog;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;

    /**
     * The year picker comes before the month picker in the argument list, unlike the field order,
     * so check call sites when changing either.
     */
    public MonthYearPickerConfirmListener(DatePickerFragment datePickerFragment, NumberPicker yearNumberPicker, NumberPicker monthNumberPicker) {
        this.dialog = datePickerFragment;
        this.yearPicker = yearNumberPicker;
        this.monthPicker = monthNumberPicker;
    }

    @Override
    public final void onClick(View view) {
        DatePickerFragment datePickerFragment = this.dialog;
        NumberPicker yearNumberPicker = this.yearPicker;
        NumberPicker monthNumberPicker = this.monthPicker;
        Intrinsics.checkNotNullParameter(datePickerFragment, "this$0");
        DatePickerDialog.OnDateSetListener onDateSetListener = datePickerFragment.dateSetListener;
        if (onDateSetListener != null) {
            // The listener receives a null DatePicker and a fixed day of 0; only the year and
            // month from the two NumberPickers carry meaning, and the month is passed exactly as
            // the picker holds it.
            onDateSetListener.onDateSet(null, yearNumberPicker.getValue(), monthNumberPicker.getValue(), 0);
        }
        datePickerFragment.dismiss();
    }
}
