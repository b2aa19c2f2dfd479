/*
 * Maps one comment from JSON through Gson serialized names and acts as a serializable value whose
 * equality covers every mapped field. Besides the BaseComment fields, it carries an
 * accepted-answer flag, a reply count, an ownership flag and the latest reply as a nested
 * CommentReply. equals, hashCode and toString all read the same ten fields, so a new field has to
 * be added to all three. position is left out of all three and has no serialized name.
 */
package app.model.comment

import app.forum.model.AuthorInfo
import app.forum.model.VoteInfo
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

class Comment : BaseComment(), Serializable {
    @c_2("comment_text")
    override lateinit var text: String

    /**
     * This field is private and has no getter, so only equals, hashCode and toString read it.
     */
    @c_2("time_elapsed_in_milli")
    private var timeElapsed: Long = 0

    @c_2("created_at")
    override lateinit var createdAt: String

    @c_2("id")
    override lateinit var id: String

    @c_2("user_info")
    override lateinit var author: AuthorInfo

    @c_2("vote")
    override lateinit var vote: VoteInfo

    @c_2("is_accepted_answer")
    var isAcceptedAnswer: Boolean = false

    @c_2("comment_reply_response")
    var lastReply: CommentReply? = null

    /**
     * Sets lastReply to null whatever reply is passed in.
     */
    fun clearLastReply(reply: CommentReply?) {
        lastReply = null
    }

    @c_2("replies_count")
    var replyCount: Int = 0
    /**
     * Has no serialized name and is left out of equality and hashing, so two comments at different
     * positions still compare equal.
     */
    var position: Int = 0
    /**
     * Reading a lateinit field that was never set throws, so both comments need text, createdAt,
     * id, author and vote filled before they are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Comment

        if (text != other.text) return false
        if (timeElapsed != other.timeElapsed) return false
        if (createdAt != other.createdAt) return false
        if (id != other.id) return false
        if (author != other.author) return false
        if (vote != other.vote) return false
        if (isAcceptedAnswer != other.isAcceptedAnswer) return false
        if (lastReply != other.lastReply) return false
        if (replyCount != other.replyCount) return false
        if (isMyComment != other.isMyComment) return false

        return true
    }

    /**
     * Folds in each field with the factor 31. A Boolean adds 1 or 0, and a null lastReply adds 0.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + timeElapsed.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + vote.hashCode()
        result = 31 * result + (if (isAcceptedAnswer) 1 else 0)
        result = 31 * result + (lastReply?.hashCode() ?: 0)
        result = 31 * result + replyCount
        result = 31 * result + (if (isMyComment) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Comment(text=$text, timeElapsed=$timeElapsed, createdAt=$createdAt, id=$id, author=$author, vote=$vote, isAcceptedAnswer=$isAcceptedAnswer, lastReply=$lastReply, replyCount=$replyCount, isMyComment=$isMyComment)"
    }

    @c_2("is_my_comment")
    var isMyComment: Boolean = false
}
