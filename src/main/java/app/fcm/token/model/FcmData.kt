/*
 * Serializable Gson model of FCM message data: comment, message and post ids plus an integer type
 * that defaults to 0.
 */
package app.fcm.token.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FcmData(
        @SerializedName("comment_id") var commentId: String? = null,
        @SerializedName("message_id") var messageId: String? = null,
        @SerializedName("post_id") var postId: String? = null,
        @SerializedName("type") var type: Int = 0
) : Serializable
