/*
 * Binds each NotificationItem to a row with its message, a relative time, a background marking it
 * seen or unseen, a click listener and a circular profile picture. The adapter keeps a reference
 * to the list it was given. Rows the owner appends to that list appear once the owner notifies the
 * inserted range.
 */
package app.notification.listener

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.notification.model.NotificationItem
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import de.hdodenhof.circleimageview.CircleImageView

class NotificationAdapter(private val mNotifications: ArrayList<NotificationItem>,
                          private val itemClickListener: ResultCallback<NotificationItem>):
    RecyclerView.Adapter<NotificationViewHolder>() {
    override fun getItemCount(): Int {
        return mNotifications.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = mNotifications[position]

        // Resolves the theme's colorBackground with references followed, so resourceId names the
        // colour resource used below for seen rows; unseen rows get content_unseen instead.
        val typedValue = TypedValue()
        val theme = holder.context.theme
        theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)

        holder.itemView.findViewById<TextView>(R.id.tvNotificationText).text = notification.notificationMessage
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = DialogUtils.formatTimeAgo(notification.timeElapsedInMilli)

        if(notification.isSeen) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, typedValue.resourceId))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.content_unseen))
        }

        // A new listener is attached on every bind, carrying this row's item and the resolved
        // background value.
        holder.itemView.setOnClickListener(NotificationClickListener(holder, notification, typedValue))

        val profilePicImageView = holder.itemView.findViewById<CircleImageView>(R.id.civUserProfilePic)
        // When the user info object is missing, the safe call yields null, which counts like an
        // empty id and shows the placeholder drawable.
        if(notification.notificationUserInfo?.profilePicId.isNullOrEmpty()) {
            profilePicImageView.setImageResource(R.drawable.ic_profile_pic_black)
        }else {
            // The same placeholder drawable is also passed to the image loader.
            DialogUtils.loadImage(holder.itemView.context,
                    "https://cdn.media.example/images/${notification.notificationUserInfo?.profilePicId}",
                    R.drawable.ic_profile_pic_black,
                    profilePicImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification, parent, false), itemClickListener)
    }
}
