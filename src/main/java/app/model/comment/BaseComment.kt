/*
 * Declares the shape every comment shares: id, editable text, author, creation time and vote.
 */
package app.model.comment

import app.forum.model.AuthorInfo
import app.forum.model.VoteInfo

abstract class BaseComment {
    abstract val id: String
    abstract var text: String
    abstract val author: AuthorInfo
    abstract val createdAt: String
    abstract val vote: VoteInfo
}
