package app.profile.mvp

import app.forum.model.PostItem
import app.mvp.base.MvpView

/**
 * Callbacks the campus home presenter uses to show posts, counts and failed actions.
 */
interface ProfileView : MvpView {

    /**
     * isApiPaginated tells the view whether more pages may follow these posts.
     */
    fun showPosts(isApiPaginated: Boolean, postItems: ArrayList<PostItem>)

    fun showEmptyState()

    fun showTotalCount(totalCount: Long)

    fun undoVote(position: Int, isFollowing: Boolean)

    fun restoreVote(position: Int, isLiked: Boolean)

    fun removePost(position: Int)

    fun hideRefreshing()

}
