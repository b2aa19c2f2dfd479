/*
 * Runs each comment and reply action through the API service with a callback and adds the returned
 * subscription to the shared composite. Each method makes one request. On success it forwards
 * response data or the caller's own arguments to the view. Failure handling differs per method:
 * some call handleError, vote calls report back to the view, and several do nothing. Some
 * successes also log an analytics event.
 */
package app.comment.presenter

import app.api.ApiService
import app.callback.Callback
import app.comment.CommentPresenter
import app.comment.CommentView
import app.forum.model.CommentBody
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.model.comment.Comment
import app.model.comment.CommentReply
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.report.CommentReportModel
import app.report.ReplyReportModel
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CommentPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService

) : BasePresenter<CommentView>(compositeDisposable, localStorage,
    appEventTracker), CommentPresenter {

    /**
     * Loads one comment by id and passes it to the view unchanged. On failure handleError runs
     * first, then the view is told the load failed.
     */
    override fun loadComment(commentId: String) {
        compositeDisposable.add(
            coreApiHelper.fetchComment(commentId, object : Callback<Comment> {
                override fun onSuccess(t: Comment) {
                    view?.onCommentLoaded(t)
                }

                override fun onError(t: Throwable) {
                    handleError(t)
                    view?.onCommentLoadFailed()
                }

            }))
    }

    /**
     * Success needs no view update. A failed vote sends voteType.isUpvote back so the view knows
     * which direction failed. Nothing is logged here, unlike voteReply, which logs on success.
     */
    override fun voteComment(voteType: VoteType, commentId: String) {
        compositeDisposable.add(
            coreApiHelper.voteOnComment(voteType, commentId, object :
                Callback<VoteResponse> {
                override fun onSuccess(t: VoteResponse) {
                }

                override fun onError(t: Throwable) {
                    view?.onCommentVoteFailed(voteType.isUpvote)
                }

            }))
    }

    /**
     * The flag is not sent in the request; it only returns to the view if removal fails.
     */
    override fun removeVote(commentId: String, flag: Boolean) {
        compositeDisposable.add(
            coreApiHelper.removeCommentVote(commentId, object :
                Callback<VoteDeleteResponse> {
                override fun onSuccess(t: VoteDeleteResponse) {
                }

                override fun onError(t: Throwable) {
                    view?.onVoteRemovalFailed(flag)
                }

            }))
    }

    /**
     * On success the view gets the text the caller sent, not text from the response. Errors go to
     * handleError.
     */
    override fun editComment(commentId: String, commentText: String) {
        compositeDisposable.add(
            coreApiHelper.updateComment(commentId, CommentBody(commentText),
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(t: CommonSubmitResponse) {
                        view?.onCommentEdited(commentText)
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }

                }))
    }

    /**
     * Sent through submitPostReport. On success the server's message is shown through
     * showErrorMessage; a failure produces no callback.
     */
    override fun reportComment(reportModel: CommentReportModel) {
        compositeDisposable.add(
            coreApiHelper.submitPostReport(reportModel, object :
                Callback<CommonSuccessResponse> {
                override fun onSuccess(t: CommonSuccessResponse) {
                    view?.showErrorMessage(t.success)
                }

                override fun onError(t: Throwable) {
                }

            }))

    }

    /**
     * Only success reaches the view. An error produces no callback and nothing is logged.
     */
    override fun deleteComment(commentId: String) {
        compositeDisposable.add(
            coreApiHelper.removeComment(commentId, object :
                Callback<CommonSubmitResponse> {
                override fun onSuccess(t: CommonSubmitResponse) {
                    view?.onCommentDeleted()
                }

                override fun onError(t: Throwable) {
                }

            }))
    }

    /**
     * Success logs accepted_answer before telling the view.
     */
    override fun acceptAnswer(commentId: String) {
        compositeDisposable.add(
            coreApiHelper.acceptCommentAnswer(commentId, object :
                Callback<CommonSuccessResponse> {
                override fun onSuccess(t: CommonSuccessResponse) {
                    appEventTracker.logBasicEvent("accepted_answer")
                    view?.onAnswerAccepted()
                }

                override fun onError(t: Throwable) {
                }

            }))
    }

    /**
     * An empty string counts the same as null: lastReplyId "" clears the list while "r9" appends.
     * hasMore comes from the caller, not the response, and errors produce no callback.
     */
    override fun loadReplies(commentId: String, lastReplyId: String?,
                             hasMore: Boolean) {
        compositeDisposable.add(
            coreApiHelper.fetchCommentReplies(commentId, lastReplyId,
                object : Callback<ArrayList<CommentReply>> {
                    // The view receives the page exactly as returned, with no filtering here.
                    override fun onSuccess(t: ArrayList<CommentReply>) {
                        // Without a last reply id this is the first page, so the list is cleared
                        view?.onRepliesLoaded(lastReplyId == null || lastReplyId.isEmpty(),
                            t, hasMore)
                    }

                    override fun onError(t: Throwable) {
                    }

                }))
    }

    /**
     * Sends a deleteReply request for replyId. On success the view gets the replyCount argument
     * unchanged; no count is computed here.
     */
    override fun loadReplyCount(replyId: String, replyCount: Int) {
        compositeDisposable.add(
            coreApiHelper.deleteReply(replyId, object :
                Callback<CommonSubmitResponse> {
                override fun onSuccess(t: CommonSubmitResponse) {
                    view?.onReplyCountLoaded(replyCount)
                }

                override fun onError(t: Throwable) {
                }

            }))

    }

    /**
     * Success logs vote_in_reply. Failure returns position and voteType.isUpvote so the view can
     * find the row.
     */
    override fun voteReply(voteType: VoteType, replyId: String,
                           position: Int) {
        compositeDisposable.add(
            coreApiHelper.voteOnReply(voteType, replyId, object :
                Callback<VoteResponse> {
                override fun onSuccess(t: VoteResponse) {
                    appEventTracker.logBasicEvent("vote_in_reply")
                }

                override fun onError(t: Throwable) {
                    view?.onReplyVoteFailed(position, voteType.isUpvote)
                }

            }))
    }

    /**
     * As with removeVote, accepted is not sent; it returns to the view together with position only
     * on failure.
     */
    override fun removeReplyVote(replyId: String, accepted: Boolean,
                                position: Int) {
        compositeDisposable.add(
            coreApiHelper.removeReplyVote(replyId, object :
                Callback<VoteDeleteResponse> {
                override fun onSuccess(t: VoteDeleteResponse) {
                }

                override fun onError(t: Throwable) {
                    view?.onReplyVoteRemovalFailed(position, accepted)
                }

            }))
    }

    /**
     * Posts commentText as a reply under commentId. Success logs added_comment_reply and failure
     * goes to handleError.
     */
    override fun addReply(commentText: String, commentId: String) {
        compositeDisposable.add(
            coreApiHelper.postComment(CommentBody(commentText), commentId,
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(t: CommonSubmitResponse) {
                        appEventTracker.logBasicEvent("added_comment_reply")
                        view?.onReplyAdded()
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }

                }))
    }

    /**
     * Uses submitReport, unlike reportComment, which uses submitPostReport. Success shows the
     * server message and failures produce no callback.
     */
    override fun reportReply(reportModel: ReplyReportModel) {
        compositeDisposable.add(
            coreApiHelper.submitReport(reportModel, object :
                Callback<CommonSuccessResponse> {
                override fun onSuccess(t: CommonSuccessResponse) {
                    view?.showErrorMessage(t.success)
                }

                override fun onError(t: Throwable) {
                }

            }))
    }

    /**
     * On success the view receives the caller's replyText and position; failures go to
     * handleError.
     */
    override fun editReply(replyId: String, replyText: String, position: Int) {
        compositeDisposable.add(
            coreApiHelper.updateReply(replyId, CommentBody(replyText),
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(t: CommonSubmitResponse) {
                        view?.onReplyEdited(replyText, position)
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }

                }))
    }

}
