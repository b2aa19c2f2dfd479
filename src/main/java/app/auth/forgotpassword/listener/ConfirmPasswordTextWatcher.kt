/*
 * Watches the confirm-password field and keeps its trailing visibility icon in step with its text.
 * An empty field drops the icon. The first character brings back the icon for the current
 * visibility state, through PasswordFragment.togglePasswordVisibility.
 */
package app.auth.forgotpassword.listener

import android.widget.EditText
import com.evneto.user.R
import app.ui.common.listeners.TextWatcherAdapter

class ConfirmPasswordTextWatcher(private val fragment: PasswordFragment) : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Clearing every compound drawable removes the eye icon whenever the field is emptied.
            if (s.isEmpty()) {
                fragment.requireView().findViewById<EditText>(R.id.confirmPasswordEt).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (s.length == 1) {
                val confirmPasswordEt = fragment.requireView().findViewById<EditText>(R.id.confirmPasswordEt)
                fragment.togglePasswordVisibility(false, confirmPasswordEt)
            }
        }
    }
