/*
 * Handles a tap on a notification row. Items not marked clickable are ignored; otherwise the
 * handler logs an analytics event, asks the fragment's presenter to mark the item seen and opens a
 * screen chosen by notificationType, passing notificationMeta ids as extras.
 */
package app.notification.listener

import android.content.Intent
import app.notification.model.NotificationItem
import app.ui.common.listeners.ResultCallback
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class NotificationItemClickListener(private val fragment: NotificationFragment): ResultCallback<NotificationItem> {
    override fun onResult(t: NotificationItem) {
        // Non-clickable items return here, so they are neither logged nor marked seen.
        if(!t.notificationMeta.isClickable) {
            return
        }

        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("notification_clicked")
        // Only the server request is made here; this method leaves t.isSeen unchanged.
        fragment.mPresenter.markAsSeen(t.notificationId)

        // Types 1-4 and 7-9 open a post, 5 opens a mail, 10 opens the replies of a comment
        when(t.notificationType) {
            1, 2, 3, 4, 7, 8, 9 -> {
                val context = fragment.requireContext()
                val intent = Intent(context, PostDetailsActivity::class.java)
                intent.putExtra("key_post_details_id", t.notificationMeta.id)
                context.startActivity(intent)
            }
            5 -> {
                val context = fragment.requireContext()
                val intent = Intent(context, MailDetailsActivity::class.java)
                intent.putExtra("key_mail_id", t.notificationMeta.id)
                context.startActivity(intent)
            }
            10 -> {
                // Both ids must be non-empty; otherwise nothing opens, although the event and the
                // seen request have already been sent.
                if(t.notificationMeta.id.isNotEmpty() && t.notificationMeta.commentId.isNotEmpty()) {
                    fragment.startActivity(
                            CommentRepliesActivity
                                    .newIntent(fragment.requireContext(), t.notificationMeta.commentId, t.notificationMeta.id))
                }
            }
            else -> {

            }
        }
    }
}
