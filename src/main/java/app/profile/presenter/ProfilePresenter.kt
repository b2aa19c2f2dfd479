/*
 * Drives the profile detail screen: it loads a user's profile, institutes and posts, sends block,
 * report, vote, delete and institute edits to ApiService, and passes the results to the
 * ProfileDetailView. Each request's disposable goes into compositeDisposable. The userId property
 * chooses between the signed-in user's endpoints and another user's, so it must be set before
 * refreshProfile or loadPosts. Two pieces of state carry over between calls: lastDataTime is the
 * paging cursor of loadPosts, and institutes is the last loaded list, which updateInstitute reads.
 * Block and unblock end by calling refreshProfile, and institute edits end by reloading the own
 * institutes.
 */
package app.profile.presenter

import app.analytics.AppEventTracker
import app.api.ApiService
import app.callback.Callback
import app.forum.model.PostItem
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.institute.model.InstituteRequest
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.profile.ProfileInfo
import app.profile.detail.InstitutePresenter
import app.profile.detail.ProfileDetailView
import app.profile.detail.model.InstituteInfo
import app.profile.detail.model.UserBlockingContent
import app.report.PostReportModel
import app.report.UserReportModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfilePresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<ProfileDetailView>(compositeDisposable, localStorage, appEventTracker), InstitutePresenter {

    /**
     * The user whose profile is shown: the signed-in user's own when null or the own uuid. The
     * activity sets it before refreshProfile.
     */
    var userId: String? = null
    /**
     * Paging cursor for loadPosts: the createdAt of the last post received. It is null until a
     * non-empty page has loaded.
     */
    private var lastDataTime: String? = null
    /**
     * The last list delivered to instituteCallback, whether it was the user's own or another
     * user's. updateInstitute looks institutes up here.
     */
    private var institutes = ArrayList<InstituteInfo>()

    /**
     * Loads the profile and its institutes.
     */
    override fun refreshProfile() {
        // Copied to a local so the null and uuid checks still hold for the calls below, even
        // though the property is mutable.
        val userId = userId
        // Only instituteCallback hides this indicator, on success or failure. The profile request
        // never hides it.
        getView()?.showListLoading()
        // Both requests start at once and may answer in either order.
        if (userId == null || userId == localStorage.uuid) {
            compositeDisposable.add(coreApiHelper.fetchCurrentUser(profileCallback(true)))
            compositeDisposable.add(coreApiHelper.fetchMyInstitutes(instituteCallback()))
        } else {
            compositeDisposable.add(coreApiHelper.fetchUserProfile(userId, profileCallback(false)))
            compositeDisposable.add(coreApiHelper.fetchUserInstitutes(userId, instituteCallback()))
        }
    }

    /**
     * isOwnProfile chooses the view method: true passes the profile to showUserEditor, false to
     * showUserDetail. If the view is gone when the answer arrives, the profile is dropped.
     */
    private fun profileCallback(isOwnProfile: Boolean) = object : Callback<ProfileInfo> {
        override fun onSuccess(t: ProfileInfo) {
            val view = getView() ?: return
            if (isOwnProfile) view.showUserEditor(t) else view.showUserDetail(t)
        }

        override fun onError(throwable: Throwable) {
            handleError(throwable)
        }
    }

    /**
     * A new callback is made for each request. On success it replaces institutes before showing
     * them, and an empty list gets the empty state instead of rows.
     */
    private fun instituteCallback() = object : Callback<ArrayList<InstituteInfo>> {
        override fun onSuccess(t: ArrayList<InstituteInfo>) {
            val view = getView() ?: return
            view.hideListLoading()
            institutes = t
            if (t.isEmpty()) view.showEmptyState() else view.showInstitutes(t)
        }

        override fun onError(throwable: Throwable) {
            getView()?.hideListLoading()
            handleError(throwable)
        }
    }

    /**
     * Sends the report of the user; the server's thanks is shown when it is filed.
     */
    override fun sendMessage(reportModel: UserReportModel) {
        // The callbacks below use this view, captured at the call, rather than calling getView
        // again.
        val view = getView() ?: return
        view.showLoading()
        compositeDisposable.add(coreApiHelper.submitCommentReport(reportModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                view.hideLoading()
                view.showErrorMessage(t.success)
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }
        }))
    }

    override fun unblockUser(userId: String) {
        val view = getView() ?: return
        view.showLoading()
        compositeDisposable.add(coreApiHelper.unblockUser(UserBlockingContent(userId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                view.hideLoading()
                view.showErrorMessage(t.success)
                // The reloaded profile carries the new block state.
                refreshProfile()
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }
        }))
    }

    /**
     * Works like unblockUser: the success text is shown, then refreshProfile reloads the profile,
     * which turns the list loading on again.
     */
    override fun blockUser(userId: String) {
        val view = getView() ?: return
        view.showLoading()
        compositeDisposable.add(coreApiHelper.blockUser(UserBlockingContent(userId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                view.hideLoading()
                view.showErrorMessage(t.success)
                refreshProfile()
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }
        }))
    }

    /**
     * Deletes the own post userId; the row at position goes once the server confirms.
     */
    override fun deletePost(userId: String, position: Int) {
        // The userId parameter carries the post id here. The row is removed only on success, and
        // nothing is done on failure.
        compositeDisposable.add(coreApiHelper.deletePost(userId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(t: CommonSubmitResponse) {
                getView()?.removePost(position)
            }

            override fun onError(throwable: Throwable) {
            }
        }))
    }

    /**
     * Takes back the vote on the post userId; a failure gives the row its count back.
     */
    override fun removeVote(userId: String, isFollowing: Boolean, position: Int) {
        // Nothing happens on success. The view is touched only on failure, where isFollowing is
        // passed back exactly as it came in.
        compositeDisposable.add(coreApiHelper.removePostVote(userId, object : Callback<VoteDeleteResponse> {
            override fun onSuccess(t: VoteDeleteResponse) {
            }

            override fun onError(throwable: Throwable) {
                getView()?.restoreVote(position, isFollowing)
            }
        }))
    }

    /**
     * The posts of the profile's user, 20 a page, each call going on from the last post loaded.
     */
    override fun loadPosts() {
        val callback = object : Callback<ArrayList<PostItem>> {
            override fun onSuccess(t: ArrayList<PostItem>) {
                // An empty page keeps the old cursor, so the next call sends the same lastDataTime
                // again.
                if (t.isNotEmpty()) lastDataTime = t.last().createdAt
                // A full page passes true to showPosts: 20 posts pass true, while 13 posts pass
                // false.
                getView()?.showPosts(t.size == 20, t)
            }

            override fun onError(throwable: Throwable) {
                handleError(throwable)
            }
        }
        val userId = userId
        // Makes the same own-or-other choice as refreshProfile, with lastDataTime as the cursor.
        compositeDisposable.add(if (userId == null || userId == localStorage.uuid) coreApiHelper.fetchMyPosts(lastDataTime, callback)
            else coreApiHelper.fetchUserPosts(userId, lastDataTime, callback))
    }

    override fun submitReport(reportModel: PostReportModel) {
        compositeDisposable.add(coreApiHelper.submitUserReport(reportModel, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                getView()?.showErrorMessage(t.success)
            }

            override fun onError(throwable: Throwable) {
                handleError(throwable)
            }
        }))
    }

    /**
     * Sends the same request and does the same reload as unblockUser.
     */
    override fun removeBlockedUser(userId: String) = unblockUser(userId)

    /**
     * Votes on the post InstituteId of the list; position is the post's row.
     */
    override fun votePost(InstituteInfo: VoteType, InstituteId: String, position: Int) {
        // On failure, undoVote receives the row and the isUpvote of the vote type that was sent.
        // Success changes nothing here.
        compositeDisposable.add(coreApiHelper.voteOnPost(InstituteInfo, InstituteId, object : Callback<VoteResponse> {
            override fun onSuccess(t: VoteResponse) {
            }

            override fun onError(throwable: Throwable) {
                getView()?.undoVote(position, InstituteInfo.isUpvote)
            }
        }))
    }

    override fun removeInstitute(instituteId: String) {
        compositeDisposable.add(coreApiHelper.deleteInstitute(instituteId, object : Callback<CommonSubmitResponse> {
            override fun onSuccess(t: CommonSubmitResponse) {
                // After a delete, the own institutes are fetched again through instituteCallback,
                // which replaces institutes and redraws the list.
                compositeDisposable.add(coreApiHelper.fetchMyInstitutes(instituteCallback()))
            }

            override fun onError(throwable: Throwable) {
                handleError(throwable)
            }
        }))
    }

    /**
     * Renames one of the own institutes loaded last; its other fields are sent as they are.
     */
    override fun updateInstitute(instituteId: String, name: String) {
        // Precondition: instituteId must be in the list loaded last, or first throws
        // NoSuchElementException.
        val institute = institutes.first { it.id == instituteId }
        // The arguments follow InstituteRequest's constructor order: name first, then study,
        // degree, startDate, endDate and grade.
        val request = InstituteRequest(name, institute.study, institute.degree, institute.startDate, institute.endDate, institute.grade)
        compositeDisposable.add(coreApiHelper.updateInstitute(instituteId, request, object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                // Success reloads the own institutes, so the shown name comes from the server.
                compositeDisposable.add(coreApiHelper.fetchMyInstitutes(instituteCallback()))
            }

            override fun onError(throwable: Throwable) {
                handleError(throwable)
            }
        }))
    }
}
