/*
 * One-field Gson payload; the vote_type boolean maps to isUpvote.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName

data class VoteType(
    @SerializedName("vote_type") val isUpvote: Boolean
)
