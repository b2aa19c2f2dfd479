/*
 * Mutable vote tally on a PostItem; every parameter has a default, so Kotlin also emits a no-arg
 * constructor.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoteInfo(
    @SerializedName("down_vote_count") var downVoteCount: Int = 0,
    @SerializedName("up_vote_count") var upVoteCount: Int = 0,
    @SerializedName("user_vote_type") var userVoteType: Boolean? = null
) : Serializable
