/*
 * Declares the explore screen's display calls: posts with a flag for adding them at the top,
 * trending topics, per-position vote and removal updates, and error or empty states.
 */
package app.explore.contract

import app.forum.model.PostItem
import app.mvp.base.MvpView
import app.post.topic.model.PostTopic

interface ExploreView : MvpView {
    fun showTopics(
        isAddingToTop: Boolean, posts: ArrayList<PostItem>
    )

    fun restoreVote(position: Int, isLiked: Boolean)
    fun undoVote(position: Int, isBookmarked: Boolean)
    fun showTrendingTopics(topics: ArrayList<PostTopic>)
    fun removePost(position: Int)
    fun showNetworkError()
    fun showErrorState()
    fun showEmptyState()
}
