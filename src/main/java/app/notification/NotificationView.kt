/*
 * Callbacks through which a presenter hands a fragment either a loaded page or a failure.
 */
package app.notification

import app.mvp.base.MvpView
import app.notification.model.NotificationItem

interface NotificationView: MvpView {
    fun showNotifications(page: Int, notifications: ArrayList<NotificationItem>)

    fun showError()
}
