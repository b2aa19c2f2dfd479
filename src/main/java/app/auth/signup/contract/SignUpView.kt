/*
 * Lists the callbacks the sign-up presenter drives: progress, validation outcome, errors, and
 * success with the verification token.
 */
package app.auth.signup.contract

import androidx.annotation.StringRes
import app.mvp.base.MvpView

interface SignUpView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun onSignUpSuccess(email: String, verificationToken: String)
    fun showError(@StringRes message: Int)
    fun onValidationPassed()
}
