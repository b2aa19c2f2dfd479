package app.comment.reply

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.comment.BaseComment
import app.model.comment.Comment
import com.evneto.user.R

/**
 * Answers of a question: comment rows that also show the accepted answer and, to the question's
 * author, the action that accepts one.
 */
class AnswerAdapter(
    comments: ArrayList<BaseComment>,
    private val answerListener: AnswerClickListener,
    canInteract: Boolean,
    private val hasAcceptedAnswer: Boolean,
    private val questionAuthorId: String
) : CommentAdapter(comments, answerListener, canInteract) {

    /**
     * Extends CommentClickListener, so the same object also receives the ordinary comment and vote
     * callbacks.
     */
    interface AnswerClickListener : CommentClickListener {
        fun onAnswerSelected(commentId: String)

        /**
         * isAccepted hides the accept action on the replies screen; isAuthor marks an answer the
         * question's author wrote.
         */
        fun onAnswerAction(
            comment: Comment, position: Int, scrollToBottom: Boolean,
            isAccepted: Boolean, isAuthor: Boolean
        )
    }

    /**
     * Every row is an AnswerViewHolder whatever the viewType. hasAcceptedAnswer and
     * questionAuthorId stay fixed for the life of the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        return AnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false),
            answerListener, hasAcceptedAnswer, questionAuthorId
        )
    }
}
