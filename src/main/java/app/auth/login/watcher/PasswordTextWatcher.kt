/*
 * Reacts to each edit of the login password field. Clearing the text removes every compound
 * drawable from passwordEt. Any non-empty text makes the activity reapply its current
 * password-visibility state.
 */
package app.auth.login.watcher

import androidx.appcompat.widget.AppCompatEditText
import app.ui.common.listeners.TextWatcherAdapter
import com.evneto.user.R
import com.evneto.user.ui.auth.login.view.LoginActivity

class PasswordTextWatcher(val activity: LoginActivity) : TextWatcherAdapter() {

    override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {

        if (str.isEmpty()) {
            activity.findViewById<AppCompatEditText>(R.id.passwordEt).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            activity.setPasswordVisible(activity.isPasswordVisible())
        }
    }
}
