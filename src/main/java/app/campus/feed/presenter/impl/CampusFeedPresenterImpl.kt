/*
 * Sends the campus feed's network requests through ApiService and passes the outcomes to the
 * attached view. Each request's disposable is added to the shared CompositeDisposable so all can
 * be disposed together. Every view call goes through getView() with a safe call, so a reply that
 * arrives after the view is gone changes nothing. Both searches wrap the request in showLoading
 * and hideLoading. Voting and vote removal call the view only on failure, and deletion only on
 * success.
 */
package app.campus.feed.presenter.impl

import app.api.ApiService
import app.callback.Callback
import app.campus.feed.presenter.CampusFeedPresenter
import app.campus.feed.presenter.CampusFeedView
import app.forum.model.PostItem
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.mvp.base.BasePresenter
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.prefs.Preferences
import app.report.PostReportModel
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The disposables, preferences and event tracker go to BasePresenter; only ApiService is kept in
 * this class.
 */
class CampusFeedPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService,
) : BasePresenter<CampusFeedView>(
    compositeDisposable,
    localStorage,
    appEventTracker,
),
    CampusFeedPresenter {

    override fun searchPosts(
        lat: Int,
        long: Int,
        text: String,
    ) {
        // Loading is shown before the request, and both callbacks call hideLoading first, so the
        // indicator clears whether the request succeeds or fails.
        getView()?.showLoading()
        compositeDisposable.add(
            coreApiHelper.searchPosts(
                lat,
                long,
                text,
                object : Callback<ArrayList<PostItem>> {
                    override fun onSuccess(result: ArrayList<PostItem>) {
                        getView()?.hideLoading()
                        getView()?.showSearchResults(result)
                    }

                    override fun onError(error: Throwable) {
                        getView()?.hideLoading()
                        getView()?.showSearchError()
                    }
                },
            ),
        )
    }

    /**
     * Reporting shows no loading state. On success, result.success is passed to showErrorMessage,
     * and failures go to BasePresenter's handleError.
     */
    override fun reportPost(reportModel: PostReportModel) {
        compositeDisposable.add(
            coreApiHelper.submitUserReport(
                reportModel,
                object : Callback<CommonSuccessResponse> {
                    override fun onSuccess(result: CommonSuccessResponse) {
                        getView()?.showErrorMessage(result.success)
                    }

                    override fun onError(error: Throwable) {
                        handleError(error)
                    }
                },
            ),
        )
    }

    /**
     * The position is not sent to the server. The callback keeps it only so the view knows which
     * row a failure concerns.
     */
    override fun votePost(
        voteType: VoteType,
        postId: String,
        position: Int,
    ) {
        compositeDisposable.add(
            coreApiHelper.voteOnPost(
                voteType,
                postId,
                object : Callback<VoteResponse> {
                    override fun onSuccess(result: VoteResponse) {
                        // no implementation needed
                    }

                    override fun onError(error: Throwable) {
                        // On failure the view is given the position and the requested vote flag
                        // through undoVote.
                        getView()?.undoVote(position, voteType.isUpvote)
                    }
                },
            ),
        )
    }

    /**
     * The row is removed from the view only after the server confirms. Errors are ignored, so on
     * failure the row stays and no message appears.
     */
    override fun deletePost(
        postId: String,
        position: Int,
    ) {
        compositeDisposable.add(
            coreApiHelper.deletePost(
                postId,
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(result: CommonSubmitResponse) {
                        getView()?.removePost(position)
                    }

                    override fun onError(error: Throwable) {
                        // no implementation needed
                    }
                },
            ),
        )
    }

    /**
     * Has the same shape as votePost, but the failure path calls restoreVote instead of undoVote,
     * and success does nothing.
     */
    override fun removeVote(
        postId: String,
        isFollowing: Boolean,
        position: Int,
    ) {
        compositeDisposable.add(
            coreApiHelper.removePostVote(
                postId,
                object : Callback<VoteDeleteResponse> {
                    override fun onSuccess(result: VoteDeleteResponse) {
                        // no implementation needed
                    }

                    override fun onError(error: Throwable) {
                        // On failure the view is given the position and isFollowing through
                        // restoreVote.
                        getView()?.restoreVote(position, isFollowing)
                    }
                },
            ),
        )
    }

    /**
     * Handles loading and results like searchPosts, but calls searchQuestions with a nullable
     * category and no longitude. Both searches end in showSearchResults, so the view cannot tell
     * which one produced the list.
     */
    override fun searchPostsByCategory(
        category: Int?,
        lat: Int,
        text: String,
    ) {
        getView()?.showLoading()
        compositeDisposable.add(
            coreApiHelper.searchQuestions(
                category,
                lat,
                text,
                object : Callback<ArrayList<PostItem>> {
                    override fun onSuccess(result: ArrayList<PostItem>) {
                        getView()?.hideLoading()
                        getView()?.showSearchResults(result)
                    }

                    override fun onError(error: Throwable) {
                        getView()?.hideLoading()
                        getView()?.showSearchError()
                    }
                },
            ),
        )
    }
}
