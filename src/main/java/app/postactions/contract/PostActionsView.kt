/*
 * Declares the callbacks PostActionsPresenter uses to show counts, profile detail, and failures of
 * the delete action and profile load.
 */
package app.postactions.contract

import app.mvp.base.MvpView
import app.profile.ProfileInfo

interface PostActionsView: MvpView {

    fun showCommentCount(count: Int)

    fun showDeleteError()

    fun showPostDetail(profileInfo: ProfileInfo)

    fun showPostDetailError()

    fun showLikeCount(count: Int)

    fun showFollowerCount(count: Int)

}
