/*
 * Shows one comment's replies in a RecyclerView from a list the caller owns, and rolls a row's
 * vote back or forward when the server refuses a change, then redraws only that row. Each row is a
 * BaseCommentViewHolder that gets the shared action listener and the canInteract flag.
 */
package app.comment.reply

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.comment.BaseComment
import app.util.CountHelper
import com.evneto.user.R

/**
 * Replies of one comment.
 */
class ReplyAdapter(
    private val replies: ArrayList<BaseComment>,
    private val listener: CommentActionListener,
    private val canInteract: Boolean
) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    override fun getItemCount(): Int {
        return replies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        return BaseCommentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment_reply, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(replies[position], position, canInteract)
    }

    /**
     * Takes back a vote the server refused: its count drops by one and the row shows no vote.
     */
    fun undoVote(position: Int, isUpvote: Boolean) {
        // position must be a valid index into replies; the vote object is changed in place, so the
        // list entry itself carries the new count and vote type.
        val vote = replies[position].vote
        if (isUpvote) CountHelper.adjustUpVoteCount(vote, -1) else CountHelper.adjustDownVoteCount(vote, -1)
        vote.userVoteType = null
        notifyItemChanged(position)
    }

    /**
     * Puts back a vote whose removal the server refused.
     */
    fun restoreVote(position: Int, isUpvote: Boolean) {
        val vote = replies[position].vote
        if (isUpvote) CountHelper.adjustUpVoteCount(vote, 1) else CountHelper.adjustDownVoteCount(vote, 1)
        // For a downvote isUpvote is false, so userVoteType becomes false, while undoVote sets
        // null for no vote at all.
        vote.userVoteType = isUpvote
        notifyItemChanged(position)
    }
}
