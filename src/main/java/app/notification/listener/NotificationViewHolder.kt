/*
 * Row holder that keeps the click callback and the item view's context for binding.
 */
package app.notification.listener

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notification.model.NotificationItem
import app.ui.common.listeners.ResultCallback

class NotificationViewHolder(itemView: View,
                             val itemClickListener: ResultCallback<NotificationItem>):
    RecyclerView.ViewHolder(itemView) {
    /**
     * The adapter uses this context for the theme lookup and colours.
     */
    val context: Context = itemView.context
}
