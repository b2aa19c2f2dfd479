/*
 * Builds a month-and-year picker dialog from an inflated layout holding two number pickers, both
 * starting on the current month and year. The year range comes from the public fields, so callers
 * must set them before the dialog is created. The OK and Cancel labels get listeners that receive
 * this fragment, and OK also receives both pickers.
 */
package app.institute.dialog

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evneto.user.R
import java.util.Calendar

class DatePickerFragment : DialogFragment() {

    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    @JvmField var minYear = 1900
    @JvmField var maxYear = 2099
    @JvmField var limitYearToToday: Boolean = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val calendar: Calendar = Calendar.getInstance()
        val dialogView: View = inflater.inflate(R.layout.date_picker_dialog,null)
        val monthPicker: NumberPicker = dialogView.findViewById(R.id.picker_month)
        val yearPicker: NumberPicker  = dialogView.findViewById(R.id.picker_year)

        // month spinner init
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // Calendar.MONTH is zero-based, the picker shows 1..12
        monthPicker.value = calendar.get(Calendar.MONTH) + 1

        // year spinner init
        val thisYear = calendar.get(Calendar.YEAR)
        yearPicker.minValue = minYear
        // With limitYearToToday set, the upper bound is the current year, so no future year can be
        // picked; otherwise maxYear, 2099 by default, applies.
        yearPicker.maxValue = if (limitYearToToday) thisYear else maxYear
        // Starts on the current year whatever range was configured.
        yearPicker.value = thisYear

        dialogView.findViewById<TextView>(R.id.tvOk).setOnClickListener(MonthYearPickerConfirmListener(this, yearPicker, monthPicker))
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(MonthYearPickerCancelListener(this))

        builder.setView(dialogView)
        return builder.create()
    }

}
