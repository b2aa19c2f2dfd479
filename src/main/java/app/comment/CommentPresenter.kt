/*
 * Actions on one comment and its replies: loading, voting, editing, reporting, deleting, accepting
 * it as the answer, and paging and posting replies. Reply actions take a list position, which
 * comes back in the matching view callbacks.
 */
package app.comment

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.CommentReportModel
import app.report.ReplyReportModel

interface CommentPresenter : MvpPresenter<CommentView> {

    fun loadComment(commentId: String)

    fun voteComment(voteType: VoteType, commentId: String)

    fun removeVote(commentId: String, flag: Boolean)

    fun editComment(commentId: String, commentText: String)

    fun reportComment(reportModel: CommentReportModel)

    fun deleteComment(commentId: String)

    fun acceptAnswer(commentId: String)

    /**
     * The defaults load the first page with no further pages flagged.
     */
    fun loadReplies(commentId: String, lastReplyId: String? = null, hasMore: Boolean = false)

    fun loadReplyCount(replyId: String, replyCount: Int)

    fun voteReply(voteType: VoteType, replyId: String, position: Int)

    fun removeReplyVote(replyId: String, accepted: Boolean, position: Int)

    fun addReply(commentText: String, commentId: String)

    fun reportReply(reportModel: ReplyReportModel)

    fun editReply(replyId: String, replyText: String, position: Int)

}
