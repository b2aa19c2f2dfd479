/*
 * Gson maps one conversation from JSON into Mail: its title, last message time, seen flag,
 * messages, both participants and whether a reply is available. Only the seen flag can change
 * after parsing.
 */
package app.mail.inbox.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Mail(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("message_title")
    val messageTitle: String,
    @SerializedName("last_message_time")
    val lastMessageTime: String?,
    @SerializedName("is_last_message_seen_by_me")
    var isLastMessageSeenByMe: Boolean,
    @SerializedName("messages")
    val messages: ArrayList<Message>,
    @SerializedName("user_info")
    val userInfo: MessageUserInfo,
    @SerializedName("other_participants_info")
    val otherParticipantsInfo: MessageUserInfo,
    @SerializedName("is_reply_available")
    val isReplyAvailable: Boolean
)
