/*
 * Implements the account screen presenter by turning each view request into one network call and
 * sending its result back to the view. Profile loading and feedback go through ApiService, while
 * logout goes through RequestFactory. Every call passes a Callback that reaches the view through
 * getView()?, so when no view is attached the result is simply dropped. Each returned disposable
 * is added to the compositeDisposable held by BasePresenter.
 */
package app.account.delete.presenter

import app.account.delete.AccountDeletePresenter
import app.account.delete.AccountDeleteView
import app.analytics.AppEventTracker
import app.api.ApiService
import app.api.RequestFactory
import app.callback.Callback
import app.feedback.model.FeedbackRequest
import app.model.dto.CommonSuccessResponse
import app.model.dto.LogoutRequest
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.profile.ProfileInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AccountDeletePresenterImpl(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        private val authApiHelper: RequestFactory,
        private val coreApiHelper: ApiService
) :
        BasePresenter<AccountDeleteView>(compositeDisposable, localStorage, appEventTracker),
        AccountDeletePresenter {

    /**
     * Loading is shown before the request starts, and both callbacks hide it, so the indicator is
     * cleared on either outcome.
     */
    override fun loadProfile() {
        getView()?.showLoading()
        coreApiHelper.fetchCurrentUser(object : Callback<ProfileInfo> {
            override fun onSuccess(response: ProfileInfo) {
                getView()?.hideLoading()
                getView()?.showProfile(response)
            }

            override fun onError(t: Throwable) {
                getView()?.hideLoading()
                // Failures go to BasePresenter's handleError rather than to a view-specific
                // method.
                handleError(t)
            }
        }).also { compositeDisposable.add(it) }
    }

    /**
     * secureId is sent exactly as given; success calls onLoggedOut.
     */
    override fun logout(secureId: String) {
        authApiHelper.logout(LogoutRequest(secureId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                getView()?.onLoggedOut()
            }

            override fun onError(t: Throwable) {
                // Any error, network or server, ends up as the same onLogoutFailed call.
                getView()?.onLogoutFailed()
            }
        }).also { compositeDisposable.add(it) }
    }

    /**
     * Both outcomes are shown through showErrorMessage, and only the text differs.
     */
    override fun submitFeedback(feedback: String) {
        coreApiHelper.submitFeedback(FeedbackRequest(feedback), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                getView()?.showErrorMessage("Thank you for your feedback")
            }

            override fun onError(t: Throwable) {
                getView()?.showErrorMessage("Sorry!! feedback couldn't be submitted. Please try again.")
            }
        }).also { compositeDisposable.add(it) }
    }
}
