/*
 * Gson-mapped post author, Serializable so it can be Java-serialized inside a PostItem;
 * profilePicUrl comes from the profile_pic_id key.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthorInfo(
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("profile_pic_id") val profilePicUrl: String?,
    @SerializedName("head_line") val headline: String?
) : Serializable
