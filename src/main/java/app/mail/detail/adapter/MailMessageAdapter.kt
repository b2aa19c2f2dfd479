/*
 * Binds each message of one Mail to a RecyclerView row, one row per entry in mail.messages. Every
 * row uses the same MailMessageViewHolder.
 */
package app.mail.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mail.inbox.model.Mail
import app.mail.inbox.model.Message
import com.evneto.user.R

class MailMessageAdapter(private val mail: Mail) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MailMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mail_message, parent, false))
    }

    override fun getItemCount(): Int = mail.messages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageViewHolder = holder as MailMessageViewHolder
        // Own messages show mail.userInfo and all others show mail.otherParticipantsInfo. Position
        // 0 is flagged as first, so the holder gives it the wider end margin, and isReplyAvailable
        // is passed through to decide whether profiles open.
        if ((mail.messages[position] as Message).isMyMessage) {
            messageViewHolder.bindMessage(mail.messages[position] as Message, mail.userInfo, position == 0, mail.isReplyAvailable)
        } else {
            messageViewHolder.bindMessage(mail.messages[position] as Message, mail.otherParticipantsInfo, position == 0, mail.isReplyAvailable)
        }
    }
}
