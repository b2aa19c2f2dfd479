/*
 * Maps one reply from JSON through Gson serialized names, using the same keys as Comment for the
 * shared fields but with no accepted-answer flag, reply count or nested reply. Equality, hashing
 * and the text form cover all seven mapped fields, including the private time elapsed and the
 * ownership flag. Comment holds this type as its latest reply, so this equals feeds into Comment's
 * equality.
 */
package app.model.comment

import app.forum.model.AuthorInfo
import app.forum.model.VoteInfo
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

class CommentReply : BaseComment(), Serializable {
    @c_2("comment_text")
    override lateinit var text: String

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

    /**
     * Private here, unlike in Comment, so code outside this class cannot read whether the reply is
     * the user's own.
     */
    @c_2("is_my_comment")
    private var isMyComment: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommentReply

        if (text != other.text) return false
        if (timeElapsed != other.timeElapsed) return false
        if (createdAt != other.createdAt) return false
        if (id != other.id) return false
        if (author != other.author) return false
        if (vote != other.vote) return false
        if (isMyComment != other.isMyComment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + timeElapsed.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + vote.hashCode()
        result = 31 * result + (if (isMyComment) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CommentReply(text=$text, timeElapsed=$timeElapsed, createdAt=$createdAt, id=$id, author=$author, vote=$vote, isMyComment=$isMyComment)"
    }
}
