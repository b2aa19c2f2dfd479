/*
 * Presenter contract for the three recovery steps: send a code, record a code, resend a code and
 * submit the new password.
 */
package auth.forgotpassword

import app.mvp.base.MvpPresenter

interface ForgotPasswordPresenter : MvpPresenter<ForgotPasswordView> {
    fun submitPassword(password: String)
    fun sendOtp(email: String)
    fun setOtp(otp: String)
    fun resendOtp()
}
