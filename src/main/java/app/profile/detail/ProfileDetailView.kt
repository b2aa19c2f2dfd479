package app.profile.detail

import app.forum.model.PostItem
import app.mvp.base.MvpView
import app.profile.ProfileInfo
import app.profile.detail.model.InstituteInfo

/**
 * position values in setBlocked and setFollowing refer to rows of the list on screen.
 */
interface ProfileDetailView : MvpView {
    fun showUserDetail(data: ProfileInfo)
    fun showUserEditor(data: ProfileInfo)
    /**
     * hasMoreData tells the view whether to offer another page.
     */
    fun showBlockedUsers(hasMoreData: Boolean, data: ArrayList<PostItem>)
    fun showInstitutes(instituteInfo:ArrayList<InstituteInfo>)
    fun setBlocked(position: Int, isBlocked: Boolean)
    fun setFollowing(position: Int, isFollowing: Boolean)
    fun removePost(position: Int)
    fun showError(code: Int)
    fun showEmptyState()
    fun showListLoading()
    fun hideListLoading()

}
