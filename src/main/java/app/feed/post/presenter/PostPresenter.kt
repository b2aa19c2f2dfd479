/*
 * Presents explore-feed data: each method starts one ApiService request with a Callback, adds the
 * returned disposable to the shared CompositeDisposable, and reports the outcome to the view,
 * which may be null. Vote and vote-removal successes are ignored; only a failure reaches the view,
 * which is then told to revert the change at the given position. loadTopics clears the composite
 * before adding its request, so it disposes whatever the other methods still have pending.
 * loadPosts sorts failures by error type into specific view messages and records most of them with
 * the event tracker.
 */
package app.feed.post.presenter

import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import app.api.ApiService
import app.callback.Callback
import app.explore.contract.ExplorePresenter
import app.explore.contract.ExploreView
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.forum.model.PostItem
import app.post.topic.model.PostTopic
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.report.PostReportModel
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

class PostPresenter(compositeDisposable: CompositeDisposable,
                    localStorage: Preferences,
                    appEventTracker: AppEventTracker,
                    private val coreApiHelper: ApiService) :
        BasePresenter<ExploreView>(compositeDisposable, localStorage, appEventTracker), ExplorePresenter {

    override fun loadTopics() {

        // Clearing disposes every subscription still in the shared composite, including pending
        // votes, deletes or post loads, so only the new topics request is left tracked.
        if (compositeDisposable.size() >= 1) {
            compositeDisposable.clear()
        }

        val observable = coreApiHelper.fetchAllTopics(object : Callback<ArrayList<PostTopic>> {
            override fun onSuccess(data: ArrayList<PostTopic>) {
                view?.showTrendingTopics(data)
            }

            override fun onError(e: Throwable) {
                view?.showEmptyState()
            }
        })
        compositeDisposable.add(observable)
    }

    override fun reportPost(reportModel: PostReportModel) {
        // On success the response's success field is passed to the view's showErrorMessage;
        // failures go through the base presenter's handleError.
        val observable = coreApiHelper.submitUserReport(reportModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(data: CommonSuccessResponse) {
               view?.showErrorMessage(data.success)
            }

            override fun onError(e: Throwable) {
                handleError(e)
            }
        })
        compositeDisposable.add(observable)
    }

    override fun votePost(voteType: VoteType, postId: String, position: Int) {
        // On failure the view is asked to undo the vote at position, passing whether it was an
        // upvote; a success leaves the view as it is.
        val o = coreApiHelper.voteOnPost(voteType, postId, object : Callback<VoteResponse> {
            override fun onSuccess(data: VoteResponse) {
                // Nothing to do here
            }

            override fun onError(e: Throwable) {
                view?.undoVote(position, voteType.isUpvote)
            }
        })
        compositeDisposable.add(o)
    }

    override fun deletePost(postId: String, position: Int) {
        // The post is removed from the view at position only after the server confirms the delete.
        val d = coreApiHelper.deletePost(postId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(data: CommonSubmitResponse) {
                view?.removePost(position)
            }

            override fun onError(e: Throwable) {

            }
        })
        compositeDisposable.add(d)
    }


    override fun removeVote(postId: String, liked: Boolean, position: Int) {
        val observable = coreApiHelper.removePostVote(postId, object : Callback<VoteDeleteResponse> {
            override fun onSuccess(data: VoteDeleteResponse) {
            }

            override fun onError(e: Throwable) {
                // Failure restores the vote at position using the liked flag the caller passed in.
                view?.restoreVote(position, liked)
            }
        })

        compositeDisposable.add(observable)
    }

    override fun loadPosts(search: String?) {
        val observable = coreApiHelper.fetchCampusPosts(search, object : Callback<ArrayList<PostItem>> {
            override fun onSuccess(data: ArrayList<PostItem>) {
                // The first argument is true when there was no search term: null or "" gives true,
                // "abc" gives false.
                view?.showTopics(search.isNullOrEmpty(), data)
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()

                // An ErrorModel with code 401 returns here, so it is neither mapped to another
                // message nor recorded by the tracker.
                if (e is ErrorModel) {

                    if (e.code == 401) {
                        view?.handleUnauthorized()
                        return
                    }
                }

                // Order matters: ConnectException and SocketTimeoutException are both IOException
                // subclasses, so they must be tested before the general IOException branch or they
                // would fall into it.
                if (e is ConnectException) {
                    // Here is no internet available
                    view?.showNetworkError()
                } else if (e is SocketTimeoutException) {
                    // Here is not reachable to Server, connection problem
                    view?.showErrorRes(R.string.connection_timeout)
                } else if (e is IOException) {
                    view?.showNetworkError()
                } else if (e is HttpException) {

                    // HTTP 401 calls handleUnauthorized, 418 calls onViewDestroyed, and any other
                    // code shows the generic error message followed by the error state.
                    when (e.code()) {
                        401 -> {
                            view?.handleUnauthorized()
                        }

                        418 -> view?.onViewDestroyed()

                        else -> {
                            view?.showErrorRes(R.string.error_occurred_label)
                            view?.showErrorState()
                        }
                    }
                } else {
                    // Here unknown error comes
                    view?.showErrorState()
                }
                // Reached for every failure except the early ErrorModel 401 return, including
                // HttpException 401.
                appEventTracker.recordException(e)
            }
        })

        compositeDisposable.add(observable)
    }
}
