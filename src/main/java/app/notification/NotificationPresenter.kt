/*
 * Contract for a presenter that pages notifications and marks one as seen.
 */
package app.notification

import app.mvp.base.MvpPresenter

interface NotificationPresenter: MvpPresenter<NotificationView> {
    fun loadNotifications(page: Int)

    fun markAsSeen(notificationId: String)
}
