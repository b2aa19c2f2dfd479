/*
 * Results of comment and reply actions. Failure callbacks carry the vote direction or accepted
 * flag the caller sent. Reply callbacks carry the list position as it was given to the presenter.
 */
package app.comment

import app.model.comment.Comment
import app.model.comment.CommentReply
import app.mvp.base.MvpView

interface CommentView : MvpView {

    fun onCommentLoaded(comment: Comment)

    fun onCommentLoadFailed()

    fun onCommentVoteFailed(upvote: Boolean)

    fun onVoteRemovalFailed(flag: Boolean)

    fun onCommentEdited(commentText: String)

    fun onCommentDeleted()

    fun onAnswerAccepted()

    fun onReplyCountLoaded(replyCount: Int)

    /**
     * toClear is true for the first page.
     */
    fun onRepliesLoaded(toClear: Boolean, replies: ArrayList<CommentReply>,
                        hasMore: Boolean)

    fun onReplyVoteFailed(position: Int, upvote: Boolean)

    fun onReplyVoteRemovalFailed(position: Int, accepted: Boolean)

    fun onReplyAdded()

    fun onReplyEdited(commentText: String, position: Int)

}
