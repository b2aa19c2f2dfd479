/*
 * Enables the verify button only while the pin field holds exactly 4 characters.
 */
package app.auth.forgotpassword.listener

import com.evneto.user.R
import com.evneto.user.util.customview.LoadingButton
import app.ui.common.listeners.TextWatcherAdapter

class OtpTextWatcher(private val pinsFragment: OtpFragment) : TextWatcherAdapter() {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Three or five characters both disable the button, which matches the length
            // OtpCallback accepts.
            val shouldEnable = s.length == 4
            val loadingButton = pinsFragment.requireView().findViewById<LoadingButton>(R.id.loadingButton)
            loadingButton.setButtonEnable(shouldEnable)
        }
    }
