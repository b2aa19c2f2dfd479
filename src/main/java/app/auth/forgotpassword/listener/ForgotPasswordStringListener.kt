/*
 * Forwards each string result it receives to the activity's presenter as the password to submit.
 */
package app.auth.forgotpassword.listener

import app.ui.common.listeners.ResultCallback
import com.evneto.user.ui.auth.forgotpassword.main.view.ForgotPasswordActivity

class ForgotPasswordStringListener(val activity: ForgotPasswordActivity) : ResultCallback<String> {
    override fun onResult(string: String) {
        activity.mPresenter.submitPassword(string)
    }
}
