/*
 * Wraps a VoteResponse that Gson reads from the id key.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName

data class VoteDeleteResponse(@SerializedName("id") val voteResponse: VoteResponse)
