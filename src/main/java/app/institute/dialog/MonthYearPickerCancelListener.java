/*
 * Closes the month-year picker dialog when its cancel button is clicked, without calling the date
 * listener, so the caller receives no date at all.
 */
package app.institute.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MonthYearPickerCancelListener implements View.OnClickListener {
    public final DatePickerFragment dialog;

    public MonthYearPickerCancelListener(DatePickerFragment datePickerFragment) {
        this.dialog = datePickerFragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.dialog;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }
}
