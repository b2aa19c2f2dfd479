/*
 * Presenter contract for a profile detail screen that works through ProfileDetailView. It covers
 * profile refresh, loading and deleting posts, votes, messaging, blocking and unblocking, reports,
 * and institute entries. Several calls carry a list position alongside their identifiers.
 */
package app.profile.detail

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel
import app.report.UserReportModel

interface InstitutePresenter : MvpPresenter<ProfileDetailView> {
    //Profile Information
    fun refreshProfile()
    fun deletePost(userId: String,position: Int)
    fun removeVote(userId: String, isFollowing: Boolean, position: Int)
    fun sendMessage(reportModel: UserReportModel)
    fun unblockUser(userId:String)
    fun loadPosts()
    fun blockUser(userId:String)
    fun submitReport(reportModel: PostReportModel)
    fun removeBlockedUser(userId: String)
    //Institute Information
    fun votePost(InstituteInfo: VoteType, InstituteId: String, position: Int)
    fun removeInstitute(instituteId: String)
    fun updateInstitute(instituteId:String,name:String)
}
