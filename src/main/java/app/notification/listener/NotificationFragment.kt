/*
 * Hosts the notification list. On view creation it builds a presenter through Dagger, attaches
 * itself as the view and requests the first page, then requests more pages when the list is
 * scrolled to the bottom. Replies arrive through showNotifications or showError, which update the
 * shared list, the page counter and the isLoading flag. The adapter and layout manager are created
 * only when the first page arrives, and later pages are appended to the same list.
 */
package app.notification.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BaseFragment
import app.notification.NotificationPresenter
import app.notification.NotificationView
import app.mobile.client.ui.core.notification.di.DaggerNotificationPresenterComponent
import app.notification.di.NotificationPresenterModule
import app.notification.model.NotificationItem
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import kotlinx.android.synthetic.main.fragment_notification.*

class NotificationFragment : BaseFragment(), NotificationView {

    companion object {
        private const val INITIAL_OFFSET = 0
    }

    lateinit var mPresenter: NotificationPresenter
    lateinit var mNotificationAdapter: NotificationAdapter
    // True while a page request is pending, and also left true after an error or an empty page so
    // scrolling requests nothing more.
    private var isLoading = false
    @JvmField
    val notifications: ArrayList<NotificationItem> = ArrayList()
    @JvmField
    var page = INITIAL_OFFSET + 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    // Detaches the presenter and resets paging state so a recreated view starts again from page 1
    // with an empty list.
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
        page = INITIAL_OFFSET + 1
        notifications.clear()
        isLoading = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appComponent = KampusApplication.instance.appComponent
        val notificationPresenterComponent = DaggerNotificationPresenterComponent.builder()
            .appComponent(appComponent)
            .notificationPresenterModule(NotificationPresenterModule())
            .build()
        mPresenter = notificationPresenterComponent.getNotificationPresenter()
        mPresenter.attachView(this)

        mPresenter.loadNotifications(page)

        srlNotification.setOnRefreshListener(NotificationRefreshListener(this))
        rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: after a first page of 20 items, page is 2, so the last visible
                    // index must be 19 before page 2 is loaded. If that page held 15 items, index
                    // 14 gives 15 rather than 20, and no more requests are made.
                    if(!isLoading && mLayoutManager.findLastVisibleItemPosition() + 1 == (page - 1) * 20) {
                        isLoading = true
                        mPresenter.loadNotifications(page)
                    }
                }
            }
        })
    }

    // Assigned only in the first-page branch of showNotifications.
    private lateinit var mLayoutManager: LinearLayoutManager
    override fun showLoading() {
        sflShimmerNotification.visibility = View.VISIBLE
        rvNotification.visibility = View.GONE
        llNotFound.visibility = View.GONE
    }

    // Setting isLoading blocks scroll-triggered requests until showNotifications handles a
    // non-empty page.
    override fun showError() {
        hideLoading()
        isLoading = true
        if(notifications.isEmpty()) {
            llNotFound.visibility = View.VISIBLE
            rvNotification.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        sflShimmerNotification.visibility = View.GONE
        rvNotification.visibility = View.VISIBLE
    }

    override fun showNotifications(page: Int, notifications: ArrayList<NotificationItem>) {
        // An empty page ends paging and resets the counter to 1; the not-found view replaces the
        // list only when nothing has been shown yet.
        if (notifications.isEmpty()) {
            this.page = INITIAL_OFFSET + 1
            isLoading = true
            hideLoading()
            if (this.notifications.isEmpty()) {
                llNotFound.visibility = View.VISIBLE
                rvNotification.visibility = View.GONE
            }
        } else if(page == INITIAL_OFFSET + 1) {
            isLoading = false
            hideLoading()
            // The adapter keeps this same list instance, so the else branch can append to it and
            // notify only the new range.
            this.notifications.addAll(notifications)
            mNotificationAdapter = NotificationAdapter(this.notifications, NotificationItemClickListener(this))
            mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvNotification.layoutManager = mLayoutManager
            rvNotification.adapter = mNotificationAdapter
            this.page++
        } else {
            isLoading = false
            // The new page is inserted after the rows already shown.
            val newItemStartPosition = this.notifications.size
            this.notifications.addAll(notifications)
            val itemCount = notifications.size
            mNotificationAdapter.notifyItemRangeInserted(newItemStartPosition, itemCount)
            this.page++
        }
    }
}
