/*
 * Declares the presenter operations for the post details screen, tied to PostDetailsView through
 * MvpPresenter. PostDetailsPresenter implements each one as a single network request whose result
 * or failure goes back to the view.
 */
package app.postdetails.contract

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.CommentReportModel
import app.report.PostReportModel

interface PostDetailsActions : MvpPresenter<PostDetailsView> {

    fun loadPostData(postId: String)

    fun removeVote(postId: String, flag: Boolean)

    fun deleteComment(commentId: String, check: Int);

    fun addComment(commentText: String, postId: String)

    /**
     * fromStart defaults to false, so callers may omit it; it is passed through unchanged to
     * showComments.
     */
    fun loadComments(postId: String, pageToken: String?, fromStart: Boolean = false)

    fun editComment(commentId: String, commentText: String, position: Int)

    fun removeCommentVote(commentId: String, newFlagState: Boolean, position: Int)

    fun reportComment(reportModel: PostReportModel)

    fun reportPostRequest(reportRequestModel: CommentReportModel)

    fun votePost(voteType: VoteType, postId: String)

    fun voteComment(voteType: VoteType, commentId: String, position: Int)

    fun acceptAnswer(commentId: String)

    fun deletePost(postId: String)

}
