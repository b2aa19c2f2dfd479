/*
 * Callbacks for a post list screen: posts with a refresh flag, an empty state, undoing or
 * restoring votes, and removing posts.
 */
package app.campus.topic.view

import app.forum.model.PostItem
import app.mvp.base.MvpView

interface PostListView : MvpView {

    fun restoreVote(
        position: Int,
        upvote: Boolean,
    )

    fun undoVote(
        position: Int,
        following: Boolean,
    )

    fun removePost(position: Int)

    fun showPosts(
        isRefresh: Boolean,
        postItems: ArrayList<PostItem>,
    )

    fun showEmptyState()
}
