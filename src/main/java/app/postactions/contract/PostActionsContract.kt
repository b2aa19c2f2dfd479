/*
 * Declares the operations a PostActionsView can ask of its presenter. Each takes no arguments and
 * returns nothing.
 */
package app.postactions.contract

import app.mvp.base.MvpPresenter

interface PostActionsContract: MvpPresenter<PostActionsView> {

    fun hidePost()

    fun loadCommentCount()

    fun deletePost()

    fun loadPostDetailView()

    fun loadFollowers()

    fun markAllRead()

    fun loadLikeCount()

}
