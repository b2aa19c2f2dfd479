/*
 * Data-class equality uses only postId and postPosition, not the three mutable fields below.
 */
package app.model.dto

import app.forum.model.VoteInfo

data class UpdatedPostMetaEntity(
    val postId: String,
    val postPosition: Int
) {
    var vote: VoteInfo? = null
    var isPending: Boolean = false
    var cachedPosition: Int = -1
}
