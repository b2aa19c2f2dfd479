/*
 * Gson reads one participant's name, optional profile picture id and uuid into this class, with
 * uuid stored in userId.
 */
package app.mail.inbox.model

import com.google.gson.annotations.SerializedName

data class MessageUserInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("profile_pic_id")
    val profilePicId: String?,
    @SerializedName("uuid")
    val userId: String
)
