/*
 * Validates a password change locally, then sends it to the server and routes the reply to the
 * view. Only the first failing check is reported, and only input that passes all checks reaches
 * the network. A 401 error gets its own view callback; other errors go to handleError.
 */
package app.auth.password.presenter

import app.api.RequestFactory
import app.auth.password.ChangePasswordPresenter
import app.auth.password.ChangePasswordView
import app.auth.password.model.ChangePasswordRequestModel
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ChangePasswordPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val authApiHelper: RequestFactory

) : BasePresenter<ChangePasswordView>(compositeDisposable, localStorage,
    appEventTracker), ChangePasswordPresenter{

    /**
     * The first failing check wins. For example, a current password of "abc" stops at
     * onCurrentPasswordTooShort. New and confirm values of 7 characters each that differ give
     * onPasswordMismatch. The same-password check comes after the mismatch check, so it fires only
     * when new equals confirm.
     */
    override fun changePassword(currentPassword: String, newPassword: String,
                                confirmPassword: String) {
        var isValid = false

        // Every password needs at least 6 characters
        if (currentPassword.length < 6) {
            view?.onCurrentPasswordTooShort()
        } else if (newPassword.length < 6) {
            view?.onNewPasswordTooShort()
        } else if (confirmPassword.length < 6) {
            view?.onConfirmPasswordTooShort()
        } else if (newPassword != confirmPassword) {
            view?.onPasswordMismatch()
        } else if (currentPassword == newPassword) {
            view?.onSamePassword()
        } else {
            view?.onPasswordsValid()
            isValid = true
        }

        // Only the current and new passwords are sent; confirm already equals new at this point.
        if (isValid) {
            view?.showLoading()

            compositeDisposable.add(
                authApiHelper.changePassword(ChangePasswordRequestModel(currentPassword,
                    newPassword), object :
                    Callback<CommonSuccessResponse> {
                    // Success logs an analytics event and passes the server's message to the view.
                    override fun onSuccess(t: CommonSuccessResponse) {
                        appEventTracker.logBasicEvent("change_password")
                        view?.onPasswordChanged(t.success)
                    }

                    // Loading is hidden before either branch. A 401 returns early, so handleError
                    // does not also run.
                    override fun onError(t: Throwable) {
                        view?.hideLoading()
                        // 401 means the current password was rejected
                        if (t is ErrorModel) {
                            if (t.code == 401) {
                                view?.onUnauthorized()
                                return
                            }
                        }

                        handleError(t)
                    }

                })
            )
        }
    }
}
