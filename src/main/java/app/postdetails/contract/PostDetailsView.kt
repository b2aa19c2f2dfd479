package app.postdetails.contract

import app.forum.model.PostItem
import app.model.comment.Comment
import app.mvp.base.MvpView

/**
 * Callbacks the presenter uses to update the post details screen.
 */
interface PostDetailsView : MvpView {

    fun showPostData(postItem: PostItem)

    fun hideLoading3()

    fun setFlagged(flag: Boolean)

    fun showNetworkError()

    fun onCommentAdded()

    /**
     * isFirstPage is true when the request had no page token.
     */
    fun showComments(isFirstPage: Boolean, data: ArrayList<Comment>, fromStart: Boolean)

    fun showCommentEdited(commentText: String, position: Int)

    fun setCommentFlagged(position: Int, flag: Boolean)

    fun updateVoteState(position: Int, isUpvote: Boolean)

    fun setVoted(isUpvote: Boolean)

    fun setCommentLikes(likes: Int);

    fun showAcceptedAnswer()

    fun onPostDeleted()

}
