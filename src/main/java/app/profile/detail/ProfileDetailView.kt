package app.profile.detail

import app.mvp.base.MvpView
import app.profile.ProfileInfo
import app.profile.detail.model.InstituteInfo

/**
 * showUserEditor shows the signed-in user's own profile, with its edit actions; showUserDetail
 * shows another user's.
 */
interface ProfileDetailView : MvpView {
    fun showUserDetail(data: ProfileInfo)
    fun showUserEditor(data: ProfileInfo)
    fun showInstitutes(instituteInfo:ArrayList<InstituteInfo>)
    fun setBlocked(isBlocked: Boolean)
    fun showEmptyState()
    fun showListLoading()
    fun hideListLoading()

}
