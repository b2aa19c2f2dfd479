package app.mail.inbox.model

import com.google.gson.annotations.SerializedName

/**
 * One message within a conversation; timeElapsed is in milliseconds.
 */
data class Message(
    @SerializedName("message_body")
    val messageBody: String,
    @SerializedName("is_my_message")
    val isMyMessage: Boolean,
    @SerializedName("time_elapsed_in_milli")
    val timeElapsed: Long
)
