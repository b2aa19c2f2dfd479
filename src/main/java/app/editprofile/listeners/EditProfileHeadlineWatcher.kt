/*
 * Watches the headline field on the edit-profile screen and shows a max-input error once the text
 * reaches 40 characters, clearing it otherwise.
 */
package app.editprofile.listeners

import android.text.Editable
import androidx.appcompat.widget.AppCompatEditText
import app.ui.common.listeners.TextWatcherAdapter
import com.evneto.user.R
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity

class EditProfileHeadlineWatcher(
    private val activity: EditProfileActivity
) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            // At 39 characters the error is cleared, at 40 or more it is set, and a null editable
            // changes nothing.
            if (it.length >= 40) {
                activity.findViewById<AppCompatEditText>(R.id.etHeadline).error = activity.getString(R.string.max_input_reached)
            } else {
                activity. findViewById<AppCompatEditText>(R.id.etHeadline).setError(null)
            }
        }
    }
}
