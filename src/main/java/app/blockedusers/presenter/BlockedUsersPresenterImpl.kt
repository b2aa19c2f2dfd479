/*
 * Fetches the blocked-user list and unblocks single users through the API service, then passes
 * each result to the attached view. Each request's disposable goes into the shared composite, so
 * detaching the view disposes any pending call. The load callbacks look up the view only when a
 * result arrives. Unblocking captures the view once at the start and reuses it in both of its
 * callbacks.
 */
package app.blockedusers.presenter

import app.analytics.AppEventTracker
import app.api.ApiService
import app.blockedusers.mvp.BlockedUsersPresenter
import app.blockedusers.mvp.BlockedUsersView
import app.blockedusers.model.BlockedUser
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.profile.detail.model.UserBlockingContent
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BlockedUsersPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<BlockedUsersView>(compositeDisposable, localStorage, appEventTracker), BlockedUsersPresenter {


    override fun loadBlockedUsers() {
        compositeDisposable.add(coreApiHelper.fetchBlockedUsers(object : Callback<ArrayList<BlockedUser>> {
            override fun onSuccess(t: ArrayList<BlockedUser>) {
                // getView returns null once the view has detached, so a result that arrives late
                // is dropped.
                val view = getView()
                view?.showBlockedUsers(t)
            }

            override fun onError(throwable: Throwable) {
                val view = getView()
                view?.showLoadFailed()
            }

        }))
    }

    override fun unblockUser(userId: String, position: Int) {
        // If no view is attached, no request is made.
        val view = getView() ?: return
        view.showLoading()

        compositeDisposable.add(coreApiHelper.unblockUser(UserBlockingContent(userId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                appEventTracker.logBasicEvent("unblocked_user")
                view.hideLoading()
                // The response's success text is shown through the error-message path before the
                // view removes the row.
                view.showErrorMessage(t.success)
                view.onUserUnblocked(position)
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }

        }))
    }

}
