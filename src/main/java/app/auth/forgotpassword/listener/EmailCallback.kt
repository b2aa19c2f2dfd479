/*
 * Sends the email entered on the first step to the activity's presenter, which asks for a reset
 * code.
 */
package app.auth.forgotpassword.listener

import app.ui.common.listeners.ResultCallback
import com.evneto.user.ui.auth.forgotpassword.main.view.ForgotPasswordActivity

/**
 * Callback for email entry
 */
class EmailCallback(private val activity: ForgotPasswordActivity) : ResultCallback<String> {
    
    /**
     * Any string is forwarded unchecked; the email is checked by EmailTextWatcher before the
     * button can fire.
     */
    override fun onResult(result: String) {
        activity.mPresenter.sendOtp(result)
    }
}
