/*
 * Wraps one message_id, which Gson writes under that JSON key.
 */
package app.mail.inbox.model

import com.google.gson.annotations.SerializedName

data class MailSeenRequest(
    @SerializedName("message_id") val messageId: String
)
