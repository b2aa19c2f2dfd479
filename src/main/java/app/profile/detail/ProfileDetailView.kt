package app.profile.detail

import app.forum.model.PostItem
import app.mvp.base.MvpView
import app.profile.ProfileInfo
import app.profile.detail.model.InstituteInfo

/**
 * position values in undoVote and restoreVote refer to rows of the list on screen.
 */
interface ProfileDetailView : MvpView {
    fun showUserDetail(data: ProfileInfo)
    fun showUserEditor(data: ProfileInfo)
    /**
     * hasMoreData tells the view whether to offer another page.
     */
    fun showPosts(hasMoreData: Boolean, data: ArrayList<PostItem>)
    fun showInstitutes(instituteInfo:ArrayList<InstituteInfo>)
    fun undoVote(position: Int, isBlocked: Boolean)
    fun restoreVote(position: Int, isFollowing: Boolean)
    fun removePost(position: Int)
    fun showError(code: Int)
    fun showEmptyState()
    fun showListLoading()
    fun hideListLoading()

}
