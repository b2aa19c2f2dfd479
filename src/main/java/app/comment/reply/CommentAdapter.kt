package app.comment.reply

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.comment.BaseComment
import app.model.comment.Comment
import app.util.CountHelper
import com.evneto.user.R

/**
 * Comments of a post, each with its reply count and the latest reply.
 */
open class CommentAdapter(
    protected val comments: ArrayList<BaseComment>,
    protected val listener: CommentClickListener,
    protected val canInteract: Boolean
) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    interface CommentClickListener : CommentActionListener {
        /**
         * scrollToBottom asks the replies screen to focus its reply box.
         */
        fun onCommentAction(comment: Comment, position: Int, scrollToBottom: Boolean)
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        return ReplyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        // canInteract is fixed for the adapter and given to every row.
        holder.bind(comments[position], position, canInteract)
    }

    /**
     * Takes back a vote the server refused: its count drops by one and the row shows no vote.
     */
    fun undoVote(position: Int, isUpvote: Boolean) {
        // position has to still index comments; if the list changed since the call began, it may
        // point at another row or throw.
        val vote = comments[position].vote
        // For example, an upvote count of 5 becomes 4.
        if (isUpvote) CountHelper.adjustUpVoteCount(vote, -1) else CountHelper.adjustDownVoteCount(vote, -1)
        // null leaves both icons inactive when the row is bound again.
        vote.userVoteType = null
        notifyItemChanged(position)
    }

    /**
     * Puts back a vote whose removal the server refused.
     */
    fun restoreVote(position: Int, isUpvote: Boolean) {
        val vote = comments[position].vote
        if (isUpvote) CountHelper.adjustUpVoteCount(vote, 1) else CountHelper.adjustDownVoteCount(vote, 1)
        // Sets the exact true or false value, since updateVoteView activates an icon only on a
        // match.
        vote.userVoteType = isUpvote
        notifyItemChanged(position)
    }
}
