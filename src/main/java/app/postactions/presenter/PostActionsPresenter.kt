/*
 * Runs single API calls for a PostActionsView and forwards their results. Three loaders pass a
 * CountResponse count to a matching view method, and one passes the current user's ProfileInfo or
 * reports failure. Two calls ignore both outcomes. All disposables go into the shared
 * compositeDisposable. Every method reads the view at callback time through null-safe calls except
 * deletePost, which captures the view once before sending.
 */
package app.postactions.presenter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.api.ApiService
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.model.dto.CountResponse
import app.model.dto.TermsOfServiceAccept
import app.mvp.base.BasePresenter
import app.postactions.contract.PostActionsContract
import app.postactions.contract.PostActionsView
import app.prefs.Preferences
import app.profile.ProfileInfo
import app.analytics.AppEventTracker

/**
 * Presents the post actions.
 *
 * @see PostActionsContract
 */
class PostActionsPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    val apiHelper: ApiService
) : BasePresenter<PostActionsView>(
    compositeDisposable,
    localStorage,
    appEventTracker
), PostActionsContract {

    /**
     * Calls updateLastSeenTime. Neither its success nor its error reaches the view.
     */
    override fun hidePost() {
        compositeDisposable.add(apiHelper.updateLastSeenTime(object : Callback<CommonSuccessResponse> {
            override fun onSuccess(data: CommonSuccessResponse) {

            }

            override fun onError(e: Throwable) {

            }
        }))
    }

    /**
     * Loads the comment count.
     */
    override fun loadCommentCount() {
        // The count comes from fetchUnseenPostCount and is shown through showCommentCount. An
        // error leaves the view untouched.
        compositeDisposable.add(
            apiHelper.fetchUnseenPostCount(object : Callback<CountResponse> {
                override fun onSuccess(data: CountResponse) {
                    view?.showCommentCount(data.count)
                }

                override fun onError(e: Throwable) {

                }
            })
        )
    }

    /**
     * Sends acceptance of the terms of service and stores it locally on success.
     */
    override fun deletePost() {
        // If no view is attached, nothing is sent. Otherwise the callbacks use this captured
        // reference even if the presenter's view changes before the response.
        val v = view ?: return
        v.showLoading()
        compositeDisposable.add(
            apiHelper.acceptTermsOfService(TermsOfServiceAccept(true),
                object : Callback<CommonSuccessResponse> {
                    override fun onSuccess(data: CommonSuccessResponse) {
                        v.hideLoading()
                        // The local flag is written only after the server reports success, so a
                        // failed request leaves it unchanged.
                        localStorage.isTosAccepted = true
                    }

                    // Loading is hidden first, then the error is mapped through handleError, then
                    // showDeleteError is called.
                    override fun onError(e: Throwable) {
                        v.hideLoading()
                        handleError(e)
                        v.showDeleteError()
                    }
                }
            )
        )
    }

    /**
     * Loads profile detail information.
     */
    override fun loadPostDetailView() {
        // Fetches the current user. Success passes the ProfileInfo to showPostDetail, and any
        // failure calls showPostDetailError without further handling.
        compositeDisposable.add(
            apiHelper.fetchCurrentUser(object : Callback<ProfileInfo> {
                override fun onSuccess(data: ProfileInfo) {
                    view?.showPostDetail(data)
                }

                override fun onError(e: Throwable) {
                    view?.showPostDetailError()
                }
            })
        )
    }

    /**
     * Loads the follower count.
     */
    override fun loadFollowers() {
        // The count comes from fetchUnreadCount and is shown through showFollowerCount. An error
        // leaves the view untouched.
        compositeDisposable.add(
            apiHelper.fetchUnreadCount(object : Callback<CountResponse> {
                override fun onSuccess(data: CountResponse) {
                    view?.showFollowerCount(data.count)
                }

                override fun onError(e: Throwable) {

                }
            })
        )
    }

    /**
     * Calls markNotificationsLastSeen. Both outcomes are ignored and the view is never touched.
     */
    override fun markAllRead() {
        compositeDisposable.add(apiHelper.markNotificationsLastSeen(object : Callback<CommonSuccessResponse> {
            override fun onSuccess(data: CommonSuccessResponse) {

            }

            override fun onError(e: Throwable) {

            }
        }))
    }

    /**
     * The count comes from fetchUnseenNotificationCount and is shown through showLikeCount. An
     * error leaves the view untouched.
     */
    override fun loadLikeCount() {
        compositeDisposable.add(
            apiHelper.fetchUnseenNotificationCount(object : Callback<CountResponse> {
                override fun onSuccess(data: CountResponse) {
                    view?.showLikeCount(data.count)
                }

                override fun onError(e: Throwable) {

                }
            })
        )
    }

}
