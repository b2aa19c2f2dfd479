/*
 * Gson writes mailId under the message_id JSON key, beside message_body.
 */
package mail.request

import com.google.gson.annotations.SerializedName

data class ReplyMailRequest(

    @SerializedName("message_id")
    val mailId: String,

    @SerializedName("message_body")
    val messageBody: String
) {
    override fun toString(): String {
        return "ReplyMesssageRequest(mailId=$mailId, messageBody=$messageBody)"
    }
}
