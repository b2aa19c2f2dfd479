/*
 * Gson-mapped shape of one notification from the API, with nested metadata that drives navigation
 * and a short user record used for the avatar.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

/**
 * isSeen is the only mutable field, and the adapter reads it to pick the row background;
 * timeElapsedInMilli is shown as a relative time.
 */
data class NotificationItem(@SerializedName("notification_id")
                            val notificationId: String,
                            @SerializedName("notification_message")
                            val notificationMessage: String,
                            @SerializedName("is_seen")
                            var isSeen: Boolean,
                            @SerializedName("time_elapsed_in_milli")
                            val timeElapsedInMilli: Long,
                            @SerializedName("notification_user_info")
                            val notificationUserInfo: ShortUserInfo?,
                            @SerializedName("notification_type")
                            val notificationType: Int,
                            @SerializedName("notification_meta")
                            val notificationMeta: NotificationMeta) {
    /**
     * The click listener sends id as the post or mail id, and for type 10 passes commentId and id
     * together.
     */
    data class NotificationMeta(@SerializedName("is_clickable")
                                val isClickable: Boolean,
                                @SerializedName("id")
                                val id: String,
                                @SerializedName("comment_id")
                                val commentId: String,
                                @SerializedName("reply_id")
                                val replyId: String)

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and any field
     * absent from the JSON stays an empty string.
     */
    data class ShortUserInfo(@SerializedName("user_id")
                             val userId: String = "",
                             @SerializedName("user_name")
                             val userName: String = "",
                             @SerializedName("profile_picture_id")
                             val profilePicId: String = "")
}
