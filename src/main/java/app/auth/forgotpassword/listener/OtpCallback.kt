/*
 * Handles the code entered on the second step. A 4-character code is stored in the presenter and
 * the password screen is opened. Any other length asks the presenter to send a new code.
 */
package app.auth.forgotpassword.listener

import app.ui.common.listeners.ResultCallback
import com.evneto.user.ui.auth.forgotpassword.main.view.ForgotPasswordActivity

/**
 * Callback for OTP verification results
 */
class OtpCallback(private val activity: ForgotPasswordActivity) : ResultCallback<String> {

    override fun onResult(otp: String) {
        // Four characters is the same length at which OtpTextWatcher enables the button.
        if (otp.length == 4) {
            // The code is stored before the next screen opens because submitPassword later builds
            // its request from it.
            activity.mPresenter.setOtp(otp)
            activity.showFragment(
                PasswordFragment().also {
                    // The new screen gets a fresh listener bound to the activity, which receives
                    // the chosen password.
                    it.callback = ForgotPasswordStringListener(activity)
                }, PasswordFragment::class.simpleName
            )
        } else {
            activity.mPresenter.resendOtp()
        }
    }
}
