/*
 * Shows the "max input reached" message on a TextInputLayout once its text length reaches
 * maxLength, and clears it below that length.
 */
package app.ui.common.listeners

import android.text.Editable
import com.google.android.material.textfield.TextInputLayout
import com.evneto.user.R

class MaxLengthTextWatcher(val maxLength: Int, val inputLayout: TextInputLayout) : TextWatcherAdapter() {


    override fun afterTextChanged(editable: Editable?) {
        editable?.let {


            // The error appears at exactly maxLength, not only beyond it.
            if (editable.length >= maxLength) {
                inputLayout.isErrorEnabled = true
                inputLayout.setError(inputLayout.context.getString(R.string.max_input_reached))
            } else {
                inputLayout.error = null
                // Turning the error off also removes the space reserved for the error line.
                inputLayout.isErrorEnabled = false
            }
        }
    }

}
