/*
 * Flags an EditText inside a TextInputLayout once its text reaches maxLength, and clears the flag
 * when the text drops below it. The message appears on the EditText, while the layout only gets
 * error styling.
 */
package app.ui.common.listeners

import android.text.Editable
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.evneto.user.R

class MaxLengthEditTextWatcher(
    val maxLength: Int,
    val inputLayout: TextInputLayout,
    val editText: EditText
) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {


            // The check uses >=, so the error already shows when the length equals maxLength.
            if (editable.length >= maxLength) {
                inputLayout.isErrorEnabled = true
                // A blank error string turns on the layout's error styling without repeating the
                // message. Removing the icon keeps only the EditText's own error indicator.
                inputLayout.setError("         ")
                inputLayout.setErrorIconDrawable(null)
                editText.setError(inputLayout.context.getString(R.string.max_input_reached))

            } else {
                inputLayout.error = null
                editText.error = null
                // Disabling the error after clearing it removes the space the layout reserves for
                // error text.
                inputLayout.isErrorEnabled = false
            }
        }
    }

}
