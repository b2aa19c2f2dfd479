/*
 * Callbacks the campus feed presenter uses to show search results or errors, undo or restore
 * votes, and drop posts.
 */
package app.campus.feed.presenter

import app.forum.model.PostItem
import app.mvp.base.MvpView

interface CampusFeedView : MvpView {

    fun showSearchResults(posts: ArrayList<PostItem>)

    fun showSearchError()
    fun restoreVote(
        position: Int,
        upvote: Boolean,
    )

    fun undoVote(
        position: Int,
        following: Boolean,
    )

    fun removePost(position: Int)
}
