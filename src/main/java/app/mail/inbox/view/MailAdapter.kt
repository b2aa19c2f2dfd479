/*
 * Binds each Mail in a list to an item_mail row, showing the title, the first message body and its
 * relative time, a background that marks unseen threads, the other participant's name and picture,
 * and a click listener. onCreateViewHolder inflates the row and passes it the shared listener, and
 * onBindViewHolder fills it for each position.
 */
package app.mail.inbox.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mail.inbox.model.Mail
import app.ui.common.listeners.DialogUtils
import com.evneto.user.R
import kotlinx.android.synthetic.main.item_mail.view.*

class MailAdapter(
    private val mMails: ArrayList<Mail>,
    private val itemClickListener: InboxFragment.OnMailSelectedListener
) : RecyclerView.Adapter<MailViewHolder>() {

    override fun getItemCount(): Int {
        return mMails.size
    }

    // Requires mail.messages to hold at least one entry, since both the body and the time are read
    // from index 0.
    override fun onBindViewHolder(holder: MailViewHolder, position: Int) {
        val mail = mMails[position]

        // With resolveRefs set to true, resourceId holds the theme's background color resource,
        // which the seen branch turns into a color; the same value is handed to the click
        // listener.
        var backgroundValue = TypedValue()
        var theme = holder.context.theme
        theme.resolveAttribute(android.R.attr.colorBackground, backgroundValue, true)

        holder.itemView.tvMailTitle.text = mail.messageTitle
        holder.itemView.tvMailMessageBody.text = mail.messages[0].messageBody
        holder.itemView.tvTime.text = DialogUtils.formatTimeAgo(mail.messages[0].timeElapsed)

        if(mail.isLastMessageSeenByMe){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, backgroundValue.resourceId))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.content_unseen))
        }

        holder.itemView.setOnClickListener (MailItemClickListener(holder, mail, backgroundValue))

        val imagePath = mail.otherParticipantsInfo.profilePicId
        holder.itemView.tvUserName.text = mail.otherParticipantsInfo.name
        val civUserProfilePic = holder.itemView.civUserProfilePic
        when {
            // A null or empty picture id shows the default drawable; otherwise a URL is built from
            // the id and the image is loaded with that drawable as placeholder.
            imagePath.isNullOrEmpty() -> {
                civUserProfilePic.setImageResource(R.drawable.ic_profile_pic_black)
            }
            else -> {
                val imageSource = "https://cdn.example/images/$imagePath"
                DialogUtils.loadImage(holder.itemView.context, imageSource, R.drawable.ic_profile_pic_black, civUserProfilePic)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailViewHolder {
        return MailViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_mail,
                parent,
                false
            ),
            itemClickListener
        )
    }
}
