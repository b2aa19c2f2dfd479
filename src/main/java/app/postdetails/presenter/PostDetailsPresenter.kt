/*
 * Implements the post details actions by issuing one ApiService request per call and turning its
 * callback into PostDetailsView updates. Each request's disposable is added to compositeDisposable
 * from BasePresenter, so they can all be released together. Results go through view?. and are
 * dropped while no view is attached. Failures take one of three routes: handleError shows a
 * message and records it, vote calls ask the view to revert, and several calls ignore errors.
 */
package app.postdetails.presenter

import app.api.ApiService
import app.callback.Callback
import app.forum.model.CommentBody
import app.forum.model.VoteDeleteResponse
import app.forum.model.PostItem
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.model.comment.Comment
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.postdetails.contract.PostDetailsActions
import app.postdetails.contract.PostDetailsView
import app.prefs.Preferences
import app.report.CommentReportModel
import app.report.PostReportModel
import app.analytics.AppEventTracker
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class PostDetailsPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<PostDetailsView>(compositeDisposable, localStorage, appEventTracker),
    PostDetailsActions {


    override fun loadPostData(postId: String) {
        compositeDisposable.add(coreApiHelper.fetchPostDetails(postId, object : Callback<PostItem> {
            override fun onSuccess(response: PostItem) {
                view?.showPostData(response)
            }

            // Any failure, network or server, shows the not-found state first and then the
            // matching message from handleError.
            override fun onError(e: Throwable) {
                view?.showPostNotFound()
                handleError(e)
            }
        }))
    }

    /**
     * Success needs no view change; on failure flag is handed to restoreVote so the earlier vote
     * state can be put back.
     */
    override fun removeVote(postId: String, flag: Boolean) {
        compositeDisposable.add(coreApiHelper.removePostVote(postId, object : Callback<VoteDeleteResponse> {
            override fun onSuccess(response: VoteDeleteResponse) {}

            override fun onError(e: Throwable) {
                view?.restoreVote(flag)
            }

        }))
    }

    /**
     * check is forwarded unchanged to removeCommentAt on success; a failed delete is ignored and
     * the comment stays shown.
     */
    override fun deleteComment(commentId: String, check: Int) {
        compositeDisposable.add(coreApiHelper.removeComment(commentId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(response: CommonSubmitResponse) {
                view?.removeCommentAt(check)
            }

            override fun onError(e: Throwable) {
            }
        }))
    }

    override fun addComment(commentText: String, postId: String) {
        compositeDisposable.add(coreApiHelper.addComment(CommentBody(commentText), postId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(response: CommonSubmitResponse) {
                view?.onCommentAdded()
            }

            override fun onError(e: Throwable) {
                handleError(e)
            }
        }))
    }

    /**
     * isFirstPage is true when pageToken is null or empty: null gives true, a token "p2" gives
     * false. Errors are ignored, so a failed page adds nothing.
     */
    override fun loadComments(postId: String, pageToken: String?, fromStart: Boolean) {
        compositeDisposable.add(coreApiHelper.fetchPostComments(postId, pageToken, object : Callback<ArrayList<Comment>> {
            override fun onSuccess(response: ArrayList<Comment>) {
                view?.showComments(pageToken.isNullOrEmpty(), response, fromStart)
            }

            override fun onError(e: Throwable) {
            }
        }))
    }

    /**
     * On success the view gets back the same text and position this was called with; errors go to
     * handleError.
     */
    override fun editComment(commentId: String, commentText: String, position: Int) {
        compositeDisposable.add(coreApiHelper.updateComment(commentId, CommentBody(commentText), object : Callback<CommonSubmitResponse> {
            override fun onSuccess(response: CommonSubmitResponse) {
                view?.showCommentEdited(commentText, position)
            }

            override fun onError(e: Throwable) {
                handleError(e)
            }
        }))
    }

    /**
     * Maps a failure to one view message and records it. Branch order matters: ConnectException
     * and SocketTimeoutException are both IOException subclasses, so they must come before the
     * IOException branch or they would never be reached.
     */
    override fun handleError(e: Throwable) {
        // With no attached view this returns at once, so the exception is not recorded either.
        val v = view ?: return
        when (e) {
            is ErrorModel -> {
                e.message?.let { v.showErrorMessage(it) }
            }
            is ConnectException -> {
                v.showNetworkError()
            }
            is SocketTimeoutException -> {
                v.showErrorRes(R.string.connection_timeout)
            }
            is IOException -> {
                v.showNetworkError()
            }
            is HttpException -> {
                // A 401 status goes to handleUnauthorized; every other HTTP status gets the
                // generic error text.
                if (e.code() == 401) {
                    v.handleUnauthorized()
                } else {
                    v.showErrorRes(R.string.error_occurred_label)
                }
            }
            else -> {
                v.showErrorRes(R.string.error_occurred_label)
            }
        }
        appEventTracker.recordException(e)
    }

    /**
     * On failure newFlagState and position go to restoreCommentVote so the comment at that list
     * position can be reverted; success needs no update.
     */
    override fun removeCommentVote(commentId: String, newFlagState: Boolean, position: Int) {
        compositeDisposable.add(coreApiHelper.removeCommentVote(commentId, object : Callback<VoteDeleteResponse> {
            override fun onSuccess(response: VoteDeleteResponse) {

            }

            override fun onError(e: Throwable) {
                view?.restoreCommentVote(position, newFlagState)
            }
        }));
    }

    /**
     * Sends a PostReportModel through submitUserReport; on success the response's success text is
     * shown via showErrorMessage, and failures are ignored.
     */
    override fun reportComment(reportModel: PostReportModel) {
        compositeDisposable.add(coreApiHelper.submitUserReport(reportModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                val result: CommonSuccessResponse = response
                view?.showErrorMessage(result.success)
            }

            override fun onError(e: Throwable) {
            }
        }));

    }

    /**
     * Only success notifies the view; a failed delete leaves the screen unchanged with no message.
     */
    override fun deletePost(postId: String) {
        compositeDisposable.add(coreApiHelper.deletePost(postId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(response: CommonSubmitResponse) {
                view?.onPostDeleted()
            }

            override fun onError(e: Throwable) {
            }
        }));
    }


    /**
     * Sends a CommentReportModel through submitPostReport and shows the success text the same way
     * as reportComment.
     */
    override fun reportPostRequest(reportRequestModel: CommentReportModel) {
        compositeDisposable.add(coreApiHelper.submitPostReport(reportRequestModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                val result = response
                view?.showErrorMessage(result.success)
            }

            override fun onError(e: Throwable) {
            }
        }));
    }

    /**
     * A failed vote calls undoVote with voteType.isUpvote so the view can reverse that direction
     * of vote.
     */
    override fun votePost(voteType: VoteType, postId: String) {
        compositeDisposable.add(coreApiHelper.voteOnPost(voteType, postId, object : Callback<VoteResponse> {
            override fun onSuccess(response: VoteResponse) {

            }

            override fun onError(e: Throwable) {
                view?.undoVote(voteType.isUpvote)
            }
        }));
    }

    override fun voteComment(voteType: VoteType, commentId: String, position: Int) {
        compositeDisposable.add(coreApiHelper.voteOnComment(voteType, commentId, object : Callback<VoteResponse> {
            override fun onSuccess(response: VoteResponse) {

            }

            override fun onError(e: Throwable) {
                view?.undoCommentVote(position, voteType.isUpvote)
            }
        }));
    }

    /**
     * The accepted_answer event is logged before the view check, so it is recorded even with no
     * view attached; errors are ignored.
     */
    override fun acceptAnswer(commentId: String) {
        compositeDisposable.add(coreApiHelper.acceptCommentAnswer(commentId, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                appEventTracker.logBasicEvent("accepted_answer");
                view?.showAcceptedAnswer()
            }

            override fun onError(e: Throwable) {
            }
        }));
    }

}
