/*
 * Gson maps these fields to the receiver_uuid, title and message_body JSON keys.
 */
package mail.request

import com.google.gson.annotations.SerializedName

data class CreateMailRequest(

    @SerializedName("receiver_uuid")
    val receiverUuid: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("message_body")
    val messageBody: String
)
