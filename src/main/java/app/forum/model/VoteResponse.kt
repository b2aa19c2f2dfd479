/*
 * Immutable up- and down-vote counts, under the same keys VoteInfo uses.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName

data class VoteResponse(
    @SerializedName("down_vote_count") val downVoteCount: Int,
    @SerializedName("up_vote_count") val upVoteCount: Int
)
