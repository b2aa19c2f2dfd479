/*
 * Keeps the trailing visibility icon of the password field in step with its text. An empty field
 * drops the icon. The first character restores the icon for the current visibility state through
 * PasswordFragment.togglePasswordVisibility.
 */
package app.auth.forgotpassword.listener

import android.widget.EditText
import com.evneto.user.R
import app.ui.common.listeners.TextWatcherAdapter

class PasswordTextWatcher(private val fragment: PasswordFragment) : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isEmpty()) {
                fragment.requireView().findViewById<EditText>(R.id.passwordEt).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (s.length == 1) {
                val passwordEt = fragment.requireView().findViewById<EditText>(R.id.passwordEt)
                fragment.togglePasswordVisibility(false, passwordEt)
            }
        }
    }
