/*
 * Sends post actions to ApiService: report, vote, delete and remove vote. It also fetches the user
 * count and runs department-post searches, each through a Callback, and passes results to the
 * attached ProfileView. Each request's Disposable goes into the compositeDisposable shared with
 * BasePresenter. onSearch clears that container first, so a search also disposes any vote, delete,
 * report or count request still pending. Vote and remove-vote only act on failure, undoing the
 * change at the given position. Every view call is null-safe in case no view is attached.
 */
package app.post.presenter

import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import app.api.ApiService
import app.callback.Callback
import app.forum.model.PostItem
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.model.dto.UserCount
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.profile.mvp.ProfilePresenter
import app.profile.mvp.ProfileView
import app.report.PostReportModel
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * The disposable container, preferences and tracker go to BasePresenter. Only coreApiHelper is
 * kept here to make the calls.
 */
class PostPresenter(compositeDisposable: CompositeDisposable, localStorage: Preferences,
                    appEventTracker: AppEventTracker,
                    private val coreApiHelper: ApiService) :
    BasePresenter<ProfileView>(compositeDisposable, localStorage, appEventTracker),
    ProfilePresenter {


    override fun reportPost(reportModel: PostReportModel) {
        val disposable = coreApiHelper.submitUserReport(reportModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                // The server's success text is shown through the view's message call, the same
                // call used for errors.
                view?.showErrorMessage(t.success)
            }

            override fun onError(t: Throwable) {
                // Report failures go to handleError from BasePresenter. They do not go to the
                // detailed branching used by onSearch.
                handleError(t)
            }

        })
        compositeDisposable.add(disposable)
    }

    override fun votePost(voteType: VoteType, postId: String, position: Int) {
        val disposable = coreApiHelper.voteOnPost(voteType, postId,
                object : Callback<VoteResponse> {
                    override fun onSuccess(t: VoteResponse) {
                    }

                    override fun onError(t: Throwable) {
                        // On failure the vote is taken back at the same position using the
                        // attempted vote's upvote flag; success leaves the view as it is.
                        view?.undoVote(position, voteType.isUpvote)
                    }
                })
        compositeDisposable.add(disposable)
    }

    override fun deletePost(postId: String, position: Int) {
        val disposable: Disposable = coreApiHelper.deletePost(postId,
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(t: CommonSubmitResponse) {
                        // The row is removed only after the server confirms. On failure nothing
                        // happens and the row stays.
                        view?.removePost(position)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
        compositeDisposable.add(disposable)
    }

    override fun removeVote(postId: String, followingState: Boolean, position: Int) {
        val disposable = coreApiHelper.removePostVote(postId,
                object : Callback<VoteDeleteResponse> {
                    override fun onSuccess(t: VoteDeleteResponse) {
                    }

                    override fun onError(t: Throwable) {
                        // On failure the caller's followingState is given back at the same
                        // position, which restores the row as it was before removal.
                        view?.restoreVote(position, followingState)
                    }
                })
        compositeDisposable.add(disposable)
    }

    override fun loadMore() {
        // Requests only the user count, not a further page of posts. Errors are dropped without
        // any view update.
        val disposable = coreApiHelper.fetchUserCount(object : Callback<UserCount> {
            override fun onSuccess(t: UserCount) {
                // The Int count is widened to Long for the view.
                view?.showTotalCount(t.userCount.toLong())
            }

            override fun onError(t: Throwable) {

            }
        })


        compositeDisposable.add(disposable)
    }

    override fun onSearch(query: String?) {
        // Drop pending requests before starting a new search
        if (compositeDisposable.size() >= 1) compositeDisposable.clear()
        // showPosts gets true for a null or empty query, for example null gives true and "math"
        // gives false. Loading is hidden only after the posts are shown.
        val disposable = coreApiHelper.fetchMyDeptPosts(query, object : Callback<ArrayList<PostItem>> {
            override fun onSuccess(t: ArrayList<PostItem>) {
                view?.showPosts(query.isNullOrEmpty(),t)
                view?.hideLoading()
            }

            override fun onError(t: Throwable) {
                view?.hideLoading()
                // An ErrorModel with code 401 returns early, so it is not recorded by the tracker.
                // Other ErrorModel codes continue to the checks below.
                if (t is ErrorModel) {
                    t.code?.let {
                        if (it == 401) {
                            view?.handleUnauthorized()
                            return
                        }
                    }
                }
                // ConnectException and SocketTimeoutException are both IOException subtypes. All
                // three network branches only stop the refresh indicator and show no empty state.
                if (t is ConnectException) {
                    view?.hideRefreshing()
                } else if (t is SocketTimeoutException) {
                    view?.hideRefreshing()
                } else if (t is IOException) {
                    view?.hideRefreshing()
                } else if (t is HttpException) {
                    // For an HTTP error, 401 goes to unauthorized handling and 418 calls
                    // onViewDestroyed. Any other code shows the generic error string and then the
                    // empty state.
                    when (t.code()) {
                        401 -> view?.handleUnauthorized()
                        418 -> view?.onViewDestroyed()
                        else -> {
                            view?.showErrorRes(R.string.error_occurred_label)
                            view?.showEmptyState()
                        }
                    }
                } else
                    view?.showEmptyState()
                // Every error that reaches this point is recorded, including the 401 and 418 HTTP
                // cases.
                appEventTracker.recordException(t)
            }

        })
        compositeDisposable.add(disposable)
    }
}
