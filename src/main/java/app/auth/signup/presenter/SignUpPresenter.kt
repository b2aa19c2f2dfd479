/*
 * Validates the sign-up form and reports the first failed rule through showError, then posts a
 * SignUpRequest through RequestFactory; confirmPassword is used only for the check. On success,
 * sign_up_complete is logged and the view receives the email and the returned token. When a view
 * is present, each error is mapped to a string resource by its exception type and recorded with
 * the event tracker. The request's disposable joins the shared CompositeDisposable.
 */
package app.auth.signup.presenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import app.analytics.AppEventTracker
import app.api.RequestFactory
import app.auth.signup.contract.SignUpContract
import app.auth.signup.contract.SignUpView
import app.auth.signup.model.SignUpRequest
import app.auth.signup.model.SignUpResponse
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

class SignUpPresenter(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        val authApiHelper: RequestFactory
) : BasePresenter<SignUpView>(compositeDisposable, localStorage, appEventTracker), SignUpContract {

    override fun signUp(fullName: String, email: String, password: String, confirmPassword: String, tosAccepted: Boolean) {

        var valid = true

        // The checks run in order and stop at the first failure, so only one error shows. For
        // example, the name "Ann" (3 chars) with a bad email reports only the name error. "Anne"
        // passes this check, and a password of 5 chars fails the next but one.
        if (fullName.length < 4) {
            view?.showError(R.string.name_should_be_at_least_four_character)
            valid = false
        } else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showError(R.string.please_enter_valid_email_address)
            valid = false
        } else if (password.length < 6) {
            view?.showError(R.string.password_short_error)
            valid = false
        } else if (password != confirmPassword) {
            view?.showError(R.string.new_passwords_mismatch)
            valid = false
        } else if (!tosAccepted) {
            view?.showError(R.string.signup_validation_tos)
            valid = false
        } else {
            // onValidationPassed fires only when every check passes, before the request starts.
            view?.onValidationPassed()
        }

        // A failed check returns before any progress indicator or network call.
        if (!valid) {
            return
        }

        view?.showProgress()

        val disposable = authApiHelper.signUp(SignUpRequest(fullName, email, password, tosAccepted),
                object : Callback<SignUpResponse> {
                    override fun onSuccess(response: SignUpResponse) {
                        view?.let {

                            appEventTracker.logBasicEvent("sign_up_complete")

                            it.hideProgress()
                            // The email passed on is the submitted argument captured by this
                            // callback, paired with the token from the server.
                            it.onSignUpSuccess(email, response.token)
                        }

                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideProgress()

                            // ConnectException and SocketTimeoutException are both IOException
                            // subclasses, so they must be tested before the IOException branch, or
                            // their specific messages would never show.
                            if (e is ErrorModel) {
                                it.showErrorRes(R.string.error_occurred_label)

                                // After the generic error is shown, code 400 also logs
                                // stuck_in_sign_up with the email in a Bundle. Code 401 calls
                                // handleUnauthorized instead.
                                if (e.code == 400) {
                                    val bundle = Bundle()
                                    bundle.putString("User Email", email)
                                    appEventTracker.logEvent("stuck_in_sign_up", bundle)
                                } else if (e.code == 401) {
                                    it.handleUnauthorized()
                                }

                            } else if (e is java.net.ConnectException) {
                                it.showErrorRes(R.string.please_check_your_internet_connection)
                            } else if (e is SocketTimeoutException) {
                                it.showErrorRes(R.string.connection_timeout)
                            } else if (e is IOException) {
                                it.showErrorRes(R.string.please_check_your_internet_connection)
                            } else if (e is HttpException) {
                                // A retrofit HttpException with status 401 goes to
                                // handleUnauthorized; any other status shows the generic error.
                                if (e.code() == 401) {
                                    it.handleUnauthorized()
                                } else {
                                    it.showErrorRes(R.string.error_occurred_label)
                                }
                            } else {
                                it.showErrorRes(R.string.error_occurred_label)
                            }

                            // The error is recorded whichever branch ran, but only when a view is
                            // present, since this sits inside view?.let.
                            appEventTracker.recordException(e)
                        }

                    }
                })

        // Adding the disposable to the shared CompositeDisposable lets the request be disposed
        // together with the presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }
}
