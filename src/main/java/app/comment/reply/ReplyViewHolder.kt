/*
 * Binds a comment row that also previews its replies. After the base holder binds the shared
 * parts, it shows a reply-count label only when the count is non-zero, and shows the last reply's
 * author picture and text only when a last reply exists. The author name is bolded in front of the
 * reply text. Click handlers are attached last through bindClickListeners, which subclasses may
 * override.
 */
package app.comment.reply

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.model.comment.BaseComment
import app.model.comment.Comment
import com.bumptech.glide.Glide
import com.evneto.user.R
import de.hdodenhof.circleimageview.CircleImageView

open class ReplyViewHolder(
    itemView: View,
    commentClickListener: CommentAdapter.CommentClickListener
) : BaseCommentViewHolder(itemView, commentClickListener) {

    /**
     * Exposed as a plain field with no getter, for Java callers; it is the same listener handed to
     * the base holder.
     */
    @JvmField
    val clickListener = commentClickListener

    private val replyView: TextView = itemView.findViewById(R.id.tvReply)

    private val replyCountView: TextView = itemView.findViewById(R.id.tvReplyCount)

    override fun bind(
        comment: BaseComment,
        position: Int,
        highlighted: Boolean
    ) {
        super.bind(comment, position, highlighted)
        val lastReplyImageView: CircleImageView = itemView.findViewById(R.id.civReplierImage)
        val lastReplyTextView: TextView = itemView.findViewById(R.id.tvReplyBody)
        // The cast throws ClassCastException if a BaseComment that is not a Comment is bound to
        // this holder.
        val displayComment = comment as Comment
        // A count of 0 hides the label entirely; a count of 3, for example, is formatted into the
        // view_replies string as 3.
        if (displayComment.replyCount == 0) {
            replyCountView.visibility = View.GONE
        } else {
            replyCountView.visibility = View.VISIBLE
            replyCountView.text = context.getString(R.string.view_replies, displayComment.replyCount)
        }

        //Set the last reply body
        val lastReply = displayComment.lastReply
        // The picture and the text are hidden or shown together, so a recycled row never keeps the
        // previous comment's reply preview.
        if (lastReply == null) {
            lastReplyImageView.visibility = View.GONE
            lastReplyTextView.visibility = View.GONE
        } else {
            lastReplyImageView.visibility = View.VISIBLE
            lastReplyTextView.visibility = View.VISIBLE

            //Apply image
            if (lastReply.author.profilePicUrl.isNullOrEmpty()) {
                // A null or empty picture path uses the local default drawable and makes no
                // network request.
                lastReplyImageView.setImageResource(R.drawable.ic_profile_pic_black)
            } else {
                (Glide.with(context).asDrawable()
                    .load("https://cdn.studentboard.example/images/${lastReply.author.profilePicUrl}")).placeholder(R.drawable.ic_profile_pic_black)
                    .error(R.drawable.ic_profile_pic_black).into(lastReplyImageView)
            }

            //Write the reply text
            val stringBuilder = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The builder is new, so start is 0 and the bold span covers exactly the user name,
            // e.g. "ana" spans 0 to 3. SPAN_INCLUSIVE_EXCLUSIVE keeps the text appended later from
            // being bolded.
            var start = stringBuilder.length
            stringBuilder.append((lastReply.author.userName))
            stringBuilder.setSpan(boldSpan, start, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            lastReplyTextView.text = stringBuilder.append(" ").append(" ").append(lastReply.text)
        }
        // Runs after every view is updated, so the listeners get this bind's comment and position.
        bindClickListeners(displayComment, position)
    }

    /**
     * Open so that subclasses can attach different click handling; bind calls it last.
     */
    open fun bindClickListeners(comment: Comment, position: Int) {
        replyView.setOnClickListener(CommentUpvoteActionListener(this@ReplyViewHolder, comment, position))
        replyCountView.setOnClickListener(CommentDownvoteActionListener(this@ReplyViewHolder, comment, position))
    }
}
