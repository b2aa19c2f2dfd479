/*
 * Lists the callbacks the OTP presenter drives: progress, closing, a new token and rate limiting.
 */
package app.auth.otp.contract

import app.mvp.base.MvpView

interface OtpView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun closeScreen()
    fun onOtpSent(s: String)
    fun showTooManyAttempts()
}
