/*
 * Implements the notification presenter on top of BasePresenter and turns API calls into view
 * callbacks. Each request's handle is added to the shared CompositeDisposable.
 */
package app.notification.presenter

import app.prefs.Preferences
import app.model.dto.CommonSuccessResponse
import app.callback.Callback
import app.api.ApiService
import app.mvp.base.BasePresenter
import app.notification.NotificationPresenter
import app.notification.NotificationView
import app.notification.model.NotificationItem
import app.notification.model.NotificationSeenRequest
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationPresenterImpl @Inject constructor(compositeDisposable: CompositeDisposable,
                                                    localStorage: Preferences,
                                                    appEventTracker: AppEventTracker,
                                                    private val coreApiHelper: ApiService)
    :BasePresenter<NotificationView>(compositeDisposable, localStorage, appEventTracker),
    NotificationPresenter {

    /**
     * Neither success nor failure of this request reaches the view.
     */
    override fun markAsSeen(notificationId: String) {
        compositeDisposable.add(coreApiHelper.markNotificationSeen(NotificationSeenRequest(notificationId), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(t: CommonSuccessResponse) {
                //DO NOTHING
            }

            override fun onError(t: Throwable) {
                //DO NOTHING
            }
        }))
    }

    /**
     * The requested page number is passed back unchanged so the fragment can tell the first page
     * from later ones; when getView() returns null, the result is dropped.
     */
    override fun loadNotifications(page: Int) {
        compositeDisposable.add(coreApiHelper.fetchNotifications(page, object : Callback<ArrayList<NotificationItem>> {
            override fun onSuccess(t: ArrayList<NotificationItem>) {
                getView()?.showNotifications(page, t)
            }

            override fun onError(t: Throwable) {
                // Every failure is reported the same way, and no detail is passed to the view.
                getView()?.showError()
            }
        }))
    }
}
