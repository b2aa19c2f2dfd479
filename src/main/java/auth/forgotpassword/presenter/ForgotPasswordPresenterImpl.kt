/*
 * Runs the password recovery requests and keeps the state they share between steps. sendOtp stores
 * the email and the token the server returns. resendOtp replaces that token. setOtp records the
 * code. submitPassword sends all of them with the new password. Because the fields are lateinit,
 * resendOtp and submitPassword need a successful sendOtp first, and submitPassword also needs
 * setOtp; otherwise they throw UninitializedPropertyAccessException. Each request's disposable
 * goes into the shared CompositeDisposable.
 */
package auth.forgotpassword.presenter

import app.api.RequestFactory
import app.auth.otp.model.OtpSentResponse
import app.auth.otp.model.ResendOtpRequest
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import auth.forgotpassword.ForgotPasswordPresenter
import auth.forgotpassword.ForgotPasswordView
import auth.forgotpassword.request.SubmitPasswordRequest
import auth.forgotpassword.request.VerifyTokenRequest
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ForgotPasswordPresenterImpl constructor(compositeDisposable: CompositeDisposable, localStorage: Preferences, eventTracker: AppEventTracker,
                                                      private val authApiHelper: RequestFactory) : BasePresenter<ForgotPasswordView>(compositeDisposable, localStorage, eventTracker),
    ForgotPasswordPresenter {


    /**
     * Set only by the success handlers of sendOtp and resendOtp.
     */
    private lateinit var mToken: String
    /**
     * Set only when sendOtp succeeds while a view is attached.
     */
    private lateinit var mEmail: String
    private lateinit var mOtp: String
    override fun submitPassword(password: String) {
        val screenRef = view
        screenRef?.showPasswordLoading()
        // The password itself is not validated here; PasswordFragment.validatePasswords is where
        // length and match are checked.
        val requestBody = SubmitPasswordRequest(this.mEmail, this.mOtp, password)
        val tokenString = this.mToken

        // The token travels apart from the body; the body carries the email, code and password.
        val disposable = authApiHelper.resetForgottenPassword(tokenString, requestBody, object : app.callback.Callback<CommonSuccessResponse> {
            override fun onSuccess(result: CommonSuccessResponse) {
                val view = view
                view?.hidePasswordLoading()
                // The server's success text is shown through the same message channel used for
                // errors.
                view?.showErrorMessage(result.success)
                view?.onPasswordChanged()
            }

            override fun onError(t: Throwable) {
                val viewRef = view
                viewRef?.hidePasswordLoading()
                
                // Errors are routed by code. 429 shows too many attempts and returns early,
                // skipping handleError. 401 shows the server message, if any, and marks the code
                // invalid, then still reaches handleError. Any other code, or any non-ErrorModel
                // throwable, goes to handleError alone.
                if (t is ErrorModel) {
                    val err = t
                    when (err.code) {
                        429 -> {
                            view?.showTooManyAttempts()
                            return
                        }
                        401 -> {
                            val message = err.message
                            message?.let { view?.showErrorMessage(it) }
                            view?.showInvalidOtp()
                        }
                    }
                }
                
                handleError(t)
            }
        })

        // Adding the disposable ties the request to the presenter's CompositeDisposable.
        compositeDisposable.add(disposable)
    }

    override fun sendOtp(email: String) {
        val viewRef = view
        viewRef?.showEmailLoading()
        val requestBody = VerifyTokenRequest(email)
        
        val disposable = authApiHelper.requestPasswordReset(requestBody, object : app.callback.Callback<OtpSentResponse> {
            override fun onSuccess(result: OtpSentResponse) {
                val view = view
                // Email and token are stored only inside this block, so a success that arrives
                // with no view attached leaves them unset.
                view?.let {
                    it.hideEmailLoading()
                    this@ForgotPasswordPresenterImpl.mEmail = email
                    this@ForgotPasswordPresenterImpl.mToken = result.token
                    it.showOtpScreen(email)
                }
            }

            override fun onError(t: Throwable) {
                val viewRef = view
                // With no view attached, the error is dropped without reaching handleError.
                viewRef?.let { 
                    it.hideEmailLoading()
                    this@ForgotPasswordPresenterImpl.handleError(t)
                }
            }
        })
        
        compositeDisposable.add(disposable)
    }

    override fun setOtp(otp: String) {
        this.mOtp = otp
    }

    override fun resendOtp() {
        val viewRef = view
        viewRef?.showResendLoading()
        // Reuses the stored email with the latest token; both must already be set.
        val requestBody = ResendOtpRequest(mEmail, mToken)
        
        val disposable = authApiHelper.retryOtp(requestBody, object : app.callback.Callback<OtpSentResponse> {
            override fun onSuccess(result: OtpSentResponse) {
                val viewRef = view
                viewRef?.let {
                    // The new token replaces the old one, so a later submitPassword sends the
                    // newest token.
                    this@ForgotPasswordPresenterImpl.mToken = result.token
                    it.hideResendLoading()
                    it.showMessageRes(R.string.otp_was_sent_again)
                    it.enableResendButton()
                }
            }

            override fun onError(t: Throwable) {
                val viewRef = view
                viewRef?.hideResendLoading()
                // Unlike sendOtp, handleError runs here even when no view is attached.
                this@ForgotPasswordPresenterImpl.handleError(t)
            }
        })
        
        compositeDisposable.add(disposable)
    }
}
