/*
 * On click, reports the notification to the holder's item click listener and then, only for an
 * unseen item, recolors the row and flags it as seen. The TypedValue is captured at construction
 * and has to hold a color resource id.
 */
package app.notification.listener;

import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.notification.model.NotificationItem;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationViewHolder owner;
    public final NotificationItem notification;
    public final TypedValue typedValue;

    public NotificationClickListener(NotificationViewHolder notificationViewHolder, NotificationItem notificationItem, TypedValue typedValue) {
        this.owner = notificationViewHolder;
        this.notification = notificationItem;
        this.typedValue = typedValue;
    }

    @Override
    public final void onClick(View view) {
        NotificationViewHolder owner = this.owner;
        NotificationItem notification = this.notification;
        TypedValue typedValue = this.typedValue;
        // The listener is told first, so it always sees the item's seen state as it was before
        // this click.
        owner.getItemClickListener().onResult(notification);
        // mark an unread notification as read and recolor its row
        if (!notification.isSeen()) {
            // The background color comes from typedValue.resourceId. Setting seen to true
            // afterward makes later clicks skip this branch.
            owner.itemView.setBackgroundColor(ContextCompat.getColor(owner.getContext(), typedValue.resourceId));
            notification.setSeen(true);
        }
    }
}
