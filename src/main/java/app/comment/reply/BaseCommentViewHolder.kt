/*
 * Binds one BaseComment into the shared comment row. It fills in the author name, avatar, headline
 * and truncated text, sets both vote counters from the comment's vote, and wires the avatar, name,
 * vote icons and long press to listener objects built with this holder. Those listeners report
 * back through the CommentActionListener passed in. The vote views are public fields so those
 * listeners and subclasses such as ReplyViewHolder can reach them.
 */
package app.comment.reply

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.comment.BaseComment
import app.ui.common.listeners.DialogUtils
import com.evneto.user.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Row of one comment or reply: author, text and the two vote buttons.
 */
open class BaseCommentViewHolder(
    itemView: View,
    @JvmField val listener: CommentActionListener
) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val context: Context = itemView.context

    @JvmField
    val tvCommentUpvoteCount: TextView = itemView.findViewById(R.id.tvCommentUpvoteCount)

    @JvmField
    val ivCommentUpvote: ImageView = itemView.findViewById(R.id.ivCommentUpvote)

    @JvmField
    val tvCommentDownvoteCount: TextView = itemView.findViewById(R.id.tvCommentDownvoteCount)

    @JvmField
    val ivCommentDownvote: ImageView = itemView.findViewById(R.id.ivCommentDownvote)

    private val profileImageView: CircleImageView = itemView.findViewById(R.id.civCommentProfileImage)

    private val commenterView: TextView = itemView.findViewById(R.id.tvCommenter)

    private val headlineView: TextView = itemView.findViewById(R.id.tvHeadLine)

    private val commentTextView: TextView = itemView.findViewById(R.id.tvCommentText)

    /**
     * canInteract false leaves the vote buttons showing a toast instead of voting.
     */
    open fun bind(comment: BaseComment, position: Int, canInteract: Boolean) {
        commenterView.text = comment.author.userName
        // isNullOrEmpty sends both null and empty picture names to the bundled placeholder, so no
        // image path is built from an empty name.
        if (comment.author.profilePicUrl.isNullOrEmpty()) {
            profileImageView.setImageResource(R.drawable.ic_profile_pic_black)
        } else {
            DialogUtils.loadImage(
                context,
                "https://cdn.studentboard.example/images/${comment.author.profilePicUrl}",
                R.drawable.ic_profile_pic_black,
                profileImageView
            )
        }
        // GONE rather than INVISIBLE, so a row without a headline takes no space for it.
        if (comment.author.headline.isNullOrEmpty()) {
            headlineView.visibility = View.GONE
        } else {
            headlineView.visibility = View.VISIBLE
            headlineView.text = comment.author.headline
        }
        DialogUtils.setTruncatedComment(context, commentTextView, comment.text)
        // userVoteType is a nullable Boolean: true means upvoted, false downvoted, null no vote.
        // Comparing with == true and == false keeps null from lighting either icon. Example: false
        // with counts 3 and 2 shows 3 and 2 with only the down icon active.
        updateVoteView(tvCommentUpvoteCount, ivCommentUpvote, comment.vote.upVoteCount, comment.vote.userVoteType == true)
        updateVoteView(tvCommentDownvoteCount, ivCommentDownvote, comment.vote.downVoteCount, comment.vote.userVoteType == false)

        // Listeners are set again on every bind because RecyclerView reuses this holder for other
        // comments and positions; old listeners would act on the previous comment.
        profileImageView.setOnClickListener(AvatarClickListener(this, comment))
        commenterView.setOnClickListener(UserNameClickListener(this, comment))
        ivCommentUpvote.setOnClickListener(UpvoteToggleClickListener(canInteract, comment, this, position))
        ivCommentDownvote.setOnClickListener(DownvoteToggleClickListener(canInteract, comment, this, position))
        // The long press gets the position as well, so the options it opens can refer back to this
        // row.
        itemView.setOnLongClickListener(CommentLongClickListener(this, comment, position))
    }

    /**
     * Only an explicit true shows the icon active; false and null both show it inactive.
     */
    fun updateVoteView(countView: TextView, voteIcon: ImageView, count: Int, isActive: Boolean?) {
        countView.text = count.toString()
        voteIcon.isActivated = isActive == true
    }
}
