/*
 * Holds a fixed vote type along with mutable counts, text and an optional voter content.
 */
package app.model.dto

import app.createpost.model.CreatePostContent

class Vote(val voteType: Int) {
    var upvoteCount: Int = 0
    var downvoteCount: Int = 0
    var voteText: String? = null
    var voteCount: Int = 0
    var voter: CreatePostContent? = null
}
