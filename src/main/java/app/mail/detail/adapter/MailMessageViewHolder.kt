/*
 * Fills one message row with its body, relative time, author name and avatar, and wires clicks
 * that open the author's profile. bindMessage sets every field on each call, so a recycled row
 * keeps nothing from its earlier message. The two inner click listeners behave the same and both
 * defer to openProfile, which acts only when replies are available.
 */
package app.mail.detail.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.mail.inbox.model.Message
import app.mail.inbox.model.MessageUserInfo
import app.ui.common.listeners.DialogUtils
import com.evneto.user.R
import com.evneto.user.ui.core.profile.view.ProfileActivity
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.item_mail_message.view.*

class MailMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Taken once from itemView and used for resources, image loading and starting the profile
    // screen.
    private val context: Context = itemView.context

    fun bindMessage(message: Message, messageUserInfo: MessageUserInfo, firstItem: Boolean, replyAvailable: Boolean) {
        with(itemView) {
            tvMessageBody.text = message.messageBody
            // The existing LayoutParams object is changed in place. Both branches set marginEnd,
            // so a recycled row never keeps a stale margin: the first message gets 64dp and later
            // ones get 16dp.
            val params = tvMessageBody.layoutParams as RelativeLayout.LayoutParams
            if (firstItem)
                params.marginEnd = context.resources.getDimension(R.dimen.default_64dp).toInt()
            else
                params.marginEnd = context.resources.getDimension(R.dimen.default_16dp).toInt()

            tvMessageTime.text = DialogUtils.formatTimeAgo(message.timeElapsed)
            tvMessageAuthorName.text = messageUserInfo.name

            // A null or empty picture id shows the black placeholder directly; otherwise the image
            // is loaded by id with the same drawable as placeholder.
            if (messageUserInfo.profilePicId.isNullOrEmpty())
                (civMessageAuthorImage as CircleImageView)
                        .setImageResource(R.drawable.ic_profile_pic_black)
            else
                DialogUtils.loadImage(context, "https://cdn.app.example/images/" + messageUserInfo.profilePicId,
                        R.drawable.ic_profile_pic_black, civMessageAuthorImage as ImageView)

            tvMessageAuthorName.setOnClickListener(CreateAlternative(replyAvailable, messageUserInfo))
            civMessageAuthorImage.setOnClickListener(CreateClickListener(replyAvailable, messageUserInfo))
        }
    }

    inner class CreateClickListener(private val replyAvailable: Boolean, private val userInfo: MessageUserInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            openProfile(replyAvailable, userInfo.userId, userInfo.name)
        }
    }

    inner class CreateAlternative(private val replyAvailable: Boolean, private val userInfo: MessageUserInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            openProfile(replyAvailable, userInfo.userId, userInfo.name)
        }
    }

    // When replyAvailable is false a click does nothing; otherwise ProfileActivity starts for the
    // given id and name.
    fun openProfile(replyAvailable: Boolean, profileId: String, userName: String) {
        if (replyAvailable)
            context.startActivity(ProfileActivity.newIntent(itemView.context, profileId, userName))
    }
}
