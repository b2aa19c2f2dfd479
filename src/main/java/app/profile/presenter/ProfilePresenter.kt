package app.profile.presenter

import app.analytics.AppEventTracker
import app.api.ApiService
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.profile.ProfileInfo
import app.profile.detail.InstitutePresenter
import app.profile.detail.ProfileDetailView
import app.profile.detail.model.InstituteInfo
import app.profile.detail.model.UserBlockingContent
import app.report.UserReportModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfilePresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<ProfileDetailView>(compositeDisposable, localStorage, appEventTracker), InstitutePresenter {

    override fun refreshProfile(userId: String?) {
        getView()?.showListLoading()
        if (userId == null || userId == localStorage.uuid) {
            compositeDisposable.add(coreApiHelper.fetchCurrentUser(profileCallback(true)))
            compositeDisposable.add(coreApiHelper.fetchNotificationList(instituteCallback()))
        } else {
            compositeDisposable.add(coreApiHelper.fetchUserProfile(userId, profileCallback(false)))
            compositeDisposable.add(coreApiHelper.fetchFollowers(userId, instituteCallback()))
        }
    }

    private fun profileCallback(isOwnProfile: Boolean) = object : Callback<ProfileInfo> {
        override fun onSuccess(t: ProfileInfo) {
            val view = getView() ?: return
            if (isOwnProfile) view.showUserEditor(t) else view.showUserDetail(t)
        }

        override fun onError(throwable: Throwable) {
            handleError(throwable)
        }
    }

    private fun instituteCallback() = object : Callback<ArrayList<InstituteInfo>> {
        override fun onSuccess(t: ArrayList<InstituteInfo>) {
            val view = getView() ?: return
            view.hideListLoading()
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
                view.setBlocked(false)
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }
        }))
    }

    override fun blockUser(userId: String) {
        val view = getView() ?: return
        view.showLoading()
        compositeDisposable.add(coreApiHelper.blockUser(UserBlockingContent(userId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                view.hideLoading()
                view.showErrorMessage(t.success)
                view.setBlocked(true)
            }

            override fun onError(throwable: Throwable) {
                view.hideLoading()
                handleError(throwable)
            }
        }))
    }
}
