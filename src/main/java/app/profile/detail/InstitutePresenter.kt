package app.profile.detail

import app.mvp.base.MvpPresenter
import app.report.UserReportModel

/**
 * Covers both profile actions and the institute list, all reporting to ProfileDetailView.
 */
interface InstitutePresenter : MvpPresenter<ProfileDetailView> {
    //Profile Information
    /**
     * Loads the profile and its institutes: the signed-in user's own when userId is null or the
     * own uuid, otherwise that user's.
     */
    fun refreshProfile(userId: String?)
    fun sendMessage(reportModel: UserReportModel)
    fun unblockUser(userId:String)
    fun blockUser(userId:String)
}
