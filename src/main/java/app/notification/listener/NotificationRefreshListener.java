/*
 * Restarts notification paging: it shows loading, resets the page to 1, empties the list and tells
 * the adapter, then asks the presenter for page 1. The swipe spinner is switched off right after
 * the request is issued.
 */
package app.notification.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.notification.NotificationPresenter;
import com.evneto.user.R;

public final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationFragment owner;

    public NotificationRefreshListener(NotificationFragment notificationFragment) {
        this.owner = notificationFragment;
    }

    @Override
    public final void onRefresh() {
        NotificationFragment owner = this.owner;
        owner.showLoading();
        // restart paging from the first page
        owner.page = 1;
        // The size is recorded before clear() because clear() sets it to 0. For example, 20 items
        // are removed as the range 0 to 19.
        int size = owner.notifications.size();
        // With an empty list, no removal is sent to the adapter.
        if (owner.notifications.size() > 0) {
            owner.notifications.clear();
            RecyclerView.Adapter<?> adapter = owner.mNotificationAdapter;
            adapter.notifyItemRangeRemoved(0, size);
        }
        NotificationPresenter presenter = owner.mPresenter;
        // This call loads page 1, because the page was reset above.
        presenter.loadNotifications(owner.page);
        View view = owner.getView();
        ((SwipeRefreshLayout) (view != null ? view.findViewById(R.id.srlNotification) : null)).setRefreshing(false);
    }
}
