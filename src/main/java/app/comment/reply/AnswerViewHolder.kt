package app.comment.reply

import android.view.View
import android.widget.TextView
import app.model.comment.BaseComment
import app.model.comment.Comment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication

/**
 * Answer row. Only the question's author sees the accept action, and only while no answer is
 * accepted and on answers written by someone else.
 */
class AnswerViewHolder(
    itemView: View,
    answerClickListener: AnswerAdapter.AnswerClickListener,
    private val hasAcceptedAnswer: Boolean,
    private val questionAuthorId: String
) : ReplyViewHolder(itemView, answerClickListener) {

    @JvmField
    val answerListener = answerClickListener

    /**
     * True when this row may not be accepted from the replies screen.
     */
    @JvmField
    var isAcceptHidden = true

    /**
     * True when the question's author wrote this answer.
     */
    @JvmField
    var isAuthor = false

    private val acceptedTagView: TextView = itemView.findViewById(R.id.tvAcceptedTag)

    private val acceptView: TextView = itemView.findViewById(R.id.tvAccept)

    override fun bind(comment: BaseComment, position: Int, highlighted: Boolean) {
        super.bind(comment, position, highlighted)
        val answer = comment as Comment
        // Compared with questionAuthorId to tell whether the viewer asked the question.
        val userId = KampusApplication.instance.appComponent.cacheStore.uuid
        isAuthor = answer.author.userId == questionAuthorId
        // Example: if the viewer asked, nothing is accepted yet and someone else wrote the answer,
        // the action shows; if any of these differs, it is hidden.
        isAcceptHidden = hasAcceptedAnswer || userId != questionAuthorId || isAuthor
        // The accepted tag follows the answer itself, independent of isAcceptHidden.
        acceptedTagView.visibility = if (answer.isAcceptedAnswer) View.VISIBLE else View.GONE
        if (isAcceptHidden) {
            acceptView.visibility = View.GONE
        } else {
            acceptView.visibility = View.VISIBLE
            // The listener is set only when the action shows; a GONE view takes no clicks, even if
            // it kept a listener from an earlier bind.
            acceptView.setOnClickListener(ReplyClickListener(this, answer))
        }
    }

    override fun bindClickListeners(comment: Comment, position: Int) {
        itemView.findViewById<TextView>(R.id.tvReply).setOnClickListener(VoteUpClickListener(this, comment, position))
        itemView.findViewById<TextView>(R.id.tvReplyCount).setOnClickListener(VoteDownClickListener(this, comment, position))
    }
}
