/*
 * Lists the callbacks the presenter uses to push post, comment, vote and error results to the
 * screen; the undo and restore calls let failed vote requests be reverted.
 */
package app.postdetails.contract

import app.forum.model.PostItem
import app.model.comment.Comment
import app.mvp.base.MvpView

interface PostDetailsView : MvpView {

    fun showPostData(postItem: PostItem)

    fun showPostNotFound()

    fun restoreVote(flag: Boolean)

    fun showNetworkError()

    fun onCommentAdded()

    fun showComments(isFirstPage: Boolean, data: ArrayList<Comment>, fromStart: Boolean)

    fun showCommentEdited(commentText: String, position: Int)

    fun restoreCommentVote(position: Int, flag: Boolean)

    fun undoCommentVote(position: Int, isUpvote: Boolean)

    fun undoVote(isUpvote: Boolean)

    fun removeCommentAt(likes: Int);

    fun showAcceptedAnswer()

    fun onPostDeleted()

}
