/*
 * Validates login input, then sends a login request and routes the view by its result. login
 * checks the email format and a minimum password length of six before it shows loading and calls
 * the auth helper; the returned disposable is added to compositeDisposable. On success the session
 * is saved to localStorage and an event is logged. A user without a department then goes to level
 * selection, and any other user goes home. The 401 and 404 error codes get their own messages, and
 * every other error goes to handleError.
 */
package app.auth.login.presenter

import android.text.TextUtils
import android.util.Patterns
import app.api.RequestFactory
import app.auth.login.LoginContract
import app.auth.login.LoginView
import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.ui.common.listeners.SessionManager
import app.analytics.AppEventTracker
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LoginPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    val authApiHelper: RequestFactory
) : BasePresenter<LoginView>(
    compositeDisposable, localStorage, appEventTracker
), LoginContract {

    override fun login(
        email: String,
        password: String,
    ) {
        // An empty string, or one failing the platform email pattern such as "user@", shows the
        // invalid-email state and stops before the password is checked.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showInvalidEmail()
            return
        }
        // Empty and short passwords show the same error; "abcde" fails, while "abcdef" passes and
        // clears the error.
        if (password.isEmpty()) {
            view?.showPasswordError()
            return
        } else if (password.length < 6) {
            view?.showPasswordError()
            return
        } else {
            view?.clearPasswordError()
        }

        view?.showLoading2()

        compositeDisposable.add(
            authApiHelper.login(
                LoginRequest(email, password), object :
                    Callback<LoginResponse> {
                    override fun onSuccess(response: LoginResponse) {
                        // All success work, including saving the session, is skipped if the view
                        // detached before the response arrived.
                        if (view != null) {
                            SessionManager.saveSession(
                                localStorage, response
                            )
                            appEventTracker.logBasicEvent("sign_in_complete")
                            view?.hideLoading2()

                            // A null dept sends the user to level selection; any non-null dept
                            // goes home.
                            if (response.user.dept == null) {
                                view?.navigateToLevelSelection()
                            } else {
                                view?.navigateToHome()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (view != null) {
                            view?.hideLoading2()
                            // Both code checks require an ErrorModel; any other Throwable, or any
                            // other code, falls through to handleError.
                            if (error is ErrorModel && error.code == 401) {
                                view?.showInvalidCredentials()
                            } else if (error is ErrorModel && error.code == 404) {
                                view?.showUserNotFound()
                            } else {
                                handleError(error)
                            }
                        }
                    }
                },
            )
        )
    }
}
