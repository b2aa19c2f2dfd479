/*
 * View contract the presenter drives: loading states for each step, moving between screens and
 * reporting code errors.
 */
package auth.forgotpassword

import app.mvp.base.MvpView

interface ForgotPasswordView : MvpView {

    fun showEmailLoading()
    fun hideResendLoading()
    fun onPasswordChanged()
    fun enableResendButton()
    fun showResendLoading()
    fun showPasswordLoading()
    fun showOtpScreen(email: String)
    fun showInvalidOtp()
    fun showTooManyAttempts()
    fun hidePasswordLoading()
    fun hideEmailLoading()
}
