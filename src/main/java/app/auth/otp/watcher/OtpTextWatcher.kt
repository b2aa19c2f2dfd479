/*
 * Enables the OTP submit button only while the text is exactly four characters long; three or five
 * characters disable it.
 */
package app.auth.otp.watcher

import android.widget.TextView
import app.ui.common.listeners.TextWatcherAdapter
import com.evneto.user.R
import com.evneto.user.ui.auth.otpverification.view.OtpVerificationActivity

class OtpTextWatcher(val activity: OtpVerificationActivity) : TextWatcherAdapter() {

    override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {
        activity.findViewById<TextView>(R.id.submitTv).isEnabled = str.length == 4
    }
}
