/*
 * Drives the OTP screen through RequestFactory. verifyOtp posts the entered code with the
 * verification token; on success it stores the returned session and closes the screen. resendOtp
 * asks for a new code and passes the newly issued token to the view. Each request's disposable
 * goes into the shared CompositeDisposable. Every callback checks whether view is null first, so
 * nothing on the view runs while it is null.
 */
package app.auth.otp.presenter

import app.analytics.AppEventTracker
import app.api.RequestFactory
import app.auth.login.model.LoginResponse
import app.auth.otp.contract.OtpContract
import app.auth.otp.contract.OtpView
import app.auth.otp.model.OtpSentResponse
import app.auth.otp.model.OtpVerifyRequest
import app.auth.otp.model.ResendOtpRequest
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.ui.common.listeners.SessionManager
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OtpPresenter(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        val authApiHelper: RequestFactory
) : BasePresenter<OtpView>(compositeDisposable, localStorage, appEventTracker), OtpContract {

    override fun verifyOtp(verificationToken: String?, code: String) {
        view?.showProgress()
        // The verifyOtp request starts only when verificationToken is non-null; a null token gives
        // a null disposable and sends no request.
        val disposable = verificationToken?.let {
            authApiHelper.verifyOtp(it, OtpVerifyRequest(code),
                    object : Callback<LoginResponse> {
                        override fun onSuccess(loginResponse: LoginResponse) {

                            // The session is saved only when a view is present, because saving
                            // sits inside this view?.let block. The analytics event is then logged
                            // before the screen closes.
                            view?.let { view ->
                                SessionManager.saveSession(localStorage, loginResponse)

                                appEventTracker.logBasicEvent("verification_complete")

                                view.hideProgress()
                                view.closeScreen()
                            }
                        }

                        override fun onError(t: Throwable) {
                            view?.let { view ->
                                view.hideProgress()
                                // code?.equals(429) == true turns a nullable code into a strict
                                // test. A code of 429 shows the too-many-attempts message; a null
                                // code, or e.g. 500, falls through to handleError.
                                if (t is ErrorModel && t.code?.equals(429) == true) {
                                    view.showTooManyAttempts()
                                } else {
                                    handleError(t)
                                }
                            }
                        }
                    })
        }

        // Only a request that actually started is tracked.
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * The previous token is sent together with the email. On success, onOtpSent receives t.token,
     * so the view holds the newest token.
     */
    override fun resendOtp(email: String?, token: String?) {
        view?.showProgress()

        val disposable = authApiHelper.retryOtp(ResendOtpRequest(email, token),
                object : Callback<OtpSentResponse> {
                    override fun onSuccess(t: OtpSentResponse) {
                        view?.let {
                            it.hideProgress()

                            it.showMessageRes(R.string.otp_was_sent_again)
                            it.onOtpSent(t.token)
                        }
                    }

                    // Failures only hide the progress indicator here.
                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideProgress()
                        }
                    }
                })

        compositeDisposable.add(disposable)
    }
}
