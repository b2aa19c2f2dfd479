/*
 * Single-field Gson payload wrapping text under the comment_text key.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentBody(
    @SerializedName("comment_text") val commentText: String
) : Serializable
