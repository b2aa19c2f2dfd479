/*
 * Loads pages of forum posts from ApiService into a PostListView, and sends report, vote,
 * vote-removal and delete requests for single posts. The two page loaders differ only in their API
 * call: one fetches campus posts by topic and the other department posts. Each request's
 * disposable is added to the compositeDisposable shared through BasePresenter. Callbacks reach the
 * view through null-safe calls, so they skip a view that is gone by the time a response arrives.
 * Page and report failures pass through handleError, which maps exception types to string
 * resources on the view and always records the throwable.
 */
package app.explore.posts.presenter

import com.evneto.user.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.api.ApiService
import app.callback.Callback
import app.campus.topic.view.PostListPresenter
import app.campus.topic.view.PostListView
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.forum.model.PostItem
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.report.PostReportModel
import app.analytics.AppEventTracker
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Presents forum posts for particular department or campus topic.
 *
 * @see  SpecificPostsActivity
 */
class SpecificPostsPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    val apiHelper: ApiService
) : BasePresenter<PostListView>(
    compositeDisposable,
    localStorage,
    appEventTracker
), PostListPresenter {

    /**
     * Loads the posts that follow the last loaded one.
     *
     * @param contentId  Id of the content whose posts are loaded
     * @param lastPostId Last loaded post id, null or empty for the first page
     */
    override fun showReportFailure(contentId: Int, lastPostId: String?) {
        // The disposable is added to the shared composite so the request is tied to the
        // presenter's lifecycle.
        compositeDisposable.add(
            apiHelper.fetchCampusPostsByTopic(
                contentId,
                lastPostId, object : Callback<ArrayList<PostItem>> {
                    override fun onSuccess(data: ArrayList<PostItem>) {
                        view?.hideLoading()
                        // The first argument is true exactly when lastPostId is null or empty. For
                        // example, "" gives true and "p42" gives false.
                        view?.showPosts(lastPostId == null || lastPostId.isEmpty(), data)
                    }

                    // The loading indicator is hidden before the error is mapped, and the empty
                    // state is shown on every failure, including a failed later page.
                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        handleError(e)
                        view?.showEmptyState()
                    }
                }
            )
        )
    }

    /**
     * Same flow as showReportFailure, but posts come from fetchDiscoverDeptPosts.
     * PostsScrollListener calls this one when the activity's isDepartmentPosts is true.
     */
    override fun showVoteFailure(contentId: Int, lastPostId: String?) {
        compositeDisposable.add(
            apiHelper.fetchDiscoverDeptPosts(contentId, lastPostId,
                object : Callback<ArrayList<PostItem>> {
                    override fun onSuccess(data: ArrayList<PostItem>) {
                        view?.hideLoading()
                        view?.showPosts(lastPostId == null || lastPostId.isEmpty(), data)
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        handleError(e)
                        view?.showEmptyState()
                    }
                }
            )
        )
    }

    /**
     * Branch order matters. ConnectException and SocketTimeoutException are both IOException
     * subclasses, so they must be matched before the IOException branch or they would get its
     * generic message. Throwables of any other type show nothing on the view.
     */
    override fun handleError(e: Throwable) {
        when (e) {
            is ConnectException -> {
                if (view != null) view!!.showErrorRes(R.string.please_check_your_internet_connection)
            }
            is SocketTimeoutException -> {
                if (view != null) view!!.showErrorRes(R.string.connection_timeout)
            }
            is IOException -> {
                if (view != null) view!!.showErrorRes(R.string.please_check_your_internet_connection)
            }
            is HttpException -> {
                when (e.code()) {
                    // Status 401 goes to handleUnauthorized instead of a message.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> if (view != null) view!!.handleUnauthorized()
                    // Status 418 calls onViewDestroyed on the view instead of showing a message.
                    // Every other HTTP status shows the generic error label.
                    418 -> if (view != null) view!!.onViewDestroyed()
                    else -> if (view != null) view!!.showErrorRes(R.string.error_occurred_label)
                }
            }
        }
        // This runs for every throwable, whether or not a branch matched and whether or not a view
        // is attached.
        appEventTracker.recordException(e)
    }

    override fun reportPost(reportModel: PostReportModel) {
        compositeDisposable.add(
            apiHelper.submitUserReport(reportModel, object : Callback<CommonSuccessResponse> {
                override fun onSuccess(data: CommonSuccessResponse) {
                    // The server's success text is passed to showErrorMessage as it is.
                    view?.showErrorMessage(data.success)
                }

                override fun onError(e: Throwable) {
                    handleError(e)
                }
            })
        )
    }

    /**
     * Only failure reaches the view. The error callback hands back the same position and whether
     * the vote was an upvote, so undoVote can reverse that row. It does not call handleError, so
     * no message is shown and nothing is recorded.
     */
    override fun votePost(voteType: VoteType, postId: String, position: Int) {
        compositeDisposable.add(apiHelper.voteOnPost(voteType, postId, object : Callback<VoteResponse> {
            override fun onSuccess(data: VoteResponse) {

            }

            override fun onError(e: Throwable) {
                view?.undoVote(position, voteType.isUpvote)
            }
        }))
    }

    override fun deletePost(postId: String, position: Int) {
        // The position is captured when the call is made and used unchanged when the response
        // arrives.
        compositeDisposable.add(apiHelper.deletePost(postId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(data: CommonSubmitResponse) {
                view?.removePost(position)
            }

            // A failed delete leaves the view untouched and is neither shown nor recorded.
            override fun onError(e: Throwable) {}
        }))
    }

    override fun removeVote(postId: String, follow: Boolean, position: Int) {
        // As with votePost, only failure reaches the view. The follow flag is passed back
        // unchanged so restoreVote can reinstate that row's vote.
        compositeDisposable.add(apiHelper.removePostVote(postId, object : Callback<VoteDeleteResponse> {
            override fun onSuccess(data: VoteDeleteResponse) {

            }

            override fun onError(e: Throwable) {
                view?.restoreVote(position, follow)
            }
        }))
    }
}
