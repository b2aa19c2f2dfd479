/*
 * Toggles a close icon at the end of the search field. When the text becomes empty, all compound
 * drawables are cleared; otherwise ic_baseline_close_24 goes in the right-hand slot at its
 * intrinsic size. The check runs on every text change, so each keystroke sets the same icon again.
 */
package app.mail.inbox.view

import android.widget.EditText
import app.ui.common.listeners.TextWatcherAdapter
import app.util.ApiService.Companion.getDrawableCompat
import com.evneto.user.R

class SearchTextWatcher(private val fragment: MailHomeFragment) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            fragment.requireView().findViewById<EditText>(R.id.etSearchMail)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
        } else {
            fragment.requireView().findViewById<EditText>(R.id.etSearchMail)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null, fragment.requireContext().getDrawableCompat(
                        R.drawable.ic_baseline_close_24
                    ), null
                )
        }
    }
}
