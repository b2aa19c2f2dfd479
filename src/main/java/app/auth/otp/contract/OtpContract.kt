/*
 * Declares the presenter operations for the OTP screen: verify a code, or resend one.
 */
package app.auth.otp.contract

import app.mvp.base.MvpPresenter

interface OtpContract : MvpPresenter<OtpView> {
    fun verifyOtp(verificationToken: String?, code: String)
    fun resendOtp(email: String?, token: String?)
}
