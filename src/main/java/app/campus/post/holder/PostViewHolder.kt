/*
 * Binds one post row and handles its voting. bind stores the PostItem in post, fills the author,
 * title, vote and comment views, and attaches click listeners. The vote handlers and the
 * bindTitle, bindHeadline and bindDescription helpers all read post, so bind must run first. Votes
 * are applied optimistically: onUpvoteClicked and onDownvoteClicked change the counts and
 * userVoteType on post.vote in place, redraw through updateVoteView, then tell contentListener.
 * userVoteType has three states: true for an upvote, false for a downvote and null for no vote.
 */
package app.campus.post.holder

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evneto.user.R

import de.hdodenhof.circleimageview.CircleImageView

import app.ui.post.PostClickListener
import app.ui.common.listeners.DialogUtils
import app.forum.model.PostItem
import app.util.ApiService.Companion.setOnLongClickCopy

abstract class PostViewHolder(
    itemView: View,
    val contentListener: PostClickListener
) : RecyclerView.ViewHolder(itemView) {
    val upvoteIcon: ImageView = itemView.findViewById(R.id.ivPostUpvote)
    val downvoteIcon: ImageView = itemView.findViewById(R.id.ivPostDownvote)
    val upvoteCountView: TextView = itemView.findViewById(R.id.tvPostUpvoteCount)
    val downvoteCountView: TextView = itemView.findViewById(R.id.tvPostDownvoteCount)

    /**
     * Set by bind; because it is lateinit, reading it before the first bind throws.
     */
    lateinit var post: PostItem

    open fun bind(post: PostItem, position: Int) {
        this.post = post
        itemView.setOnClickListener(CommentsPostClickListener(this, post, position))


        val ivPostProfileImage = itemView.findViewById<CircleImageView>(R.id.civPostProfileImage)
        ivPostProfileImage.setOnClickListener(CommentsShareClickListener(this))
        // A null or empty picture name shows the default drawable without a load; otherwise Glide
        // shows that same drawable while loading and on failure.
        if (post.author.profilePicUrl.isNullOrEmpty()) {
            ivPostProfileImage.setImageResource(R.drawable.ic_profile_pic_black)
        } else {
            Glide.with(itemView.context)
                .load("https://cdn.feedapp.example/images/${post.author.profilePicUrl}")
                .placeholder(R.drawable.ic_profile_pic_black)
                .error(R.drawable.ic_profile_pic_black)
                .into(ivPostProfileImage)
        }
        ivPostProfileImage.setOnClickListener(CommentsAuthorClickListener(this))
        val tvPostAuthorName = itemView.findViewById<TextView>(R.id.tvPostAuthorName)
        tvPostAuthorName.text = post.author.userName
        tvPostAuthorName.setOnClickListener(CommentsLinkClickListener(this))
        // bindTitle is open, so a subclass override runs here with post already set.
        bindTitle(position)

        val ivOptions = itemView.findViewById<ImageView>(R.id.ivOptions)
        ivOptions.setOnClickListener(OptionsClickListener(this, position, ivOptions))


        // Comparing with true and with false turns the nullable vote into one Boolean per icon, so
        // a null vote leaves both icons inactive.
        updateVoteView(
            upvoteCountView,
            upvoteIcon,
            post.vote.upVoteCount,
            post.vote.userVoteType == true
        )
        updateVoteView(
            downvoteCountView,
            downvoteIcon,
            post.vote.downVoteCount,
            post.vote.userVoteType == false
        )

        upvoteIcon.setOnClickListener(CommentsLoadClickListener(this))
        upvoteCountView.setOnClickListener(CommentsSignInClickListener(this))

        downvoteIcon.setOnClickListener(CommentsRefreshClickListener(this))
        downvoteCountView.setOnClickListener(CommentsReloadClickListener(this))

        val commentCountView: TextView = itemView.findViewById(R.id.tvCommentCount)
        val commentIcon: ImageView = itemView.findViewById(R.id.ivComment)
        val totalCommentCount = post.totalCommentCount
        commentIcon.setOnClickListener(CommentsReadClickListener(this, position))
        commentCountView.setOnClickListener(CommentsReadClickListener(this, position))
        // A count of zero or below shows the comment label text instead of a number.
        if (totalCommentCount > 0) {
            commentCountView.text = totalCommentCount.toString()
        } else {
            commentCountView.text = itemView.context.getString(R.string.comment)
        }
    }

    /**
     * Shortens long titles in two ways and appends a coloured view-more link. Titles of 200 or
     * more characters are cut to 200. Shorter titles with more than three lines are cut to their
     * first three lines.
     */
    open fun bindTitle(position: Int) {
        val tvPostTitle = itemView.findViewById<TextView>(R.id.tvPostTitle)
        if (post.title.isEmpty()) {
            tvPostTitle.visibility = View.GONE
        } else {
            tvPostTitle.visibility = View.VISIBLE
            val context = itemView.context

            val content = post.title
            // The check is inclusive, so a title of exactly 200 characters keeps all its text and
            // still gets the link.
            if (content.length >= 200) {
                tvPostTitle.text = content.substring(0, 200)
                val viewMore = SpannableString(context.getString(R.string.comment_view_more))
                viewMore.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.circleliner_green)),
                    0,
                    viewMore.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvPostTitle.append(viewMore)
            } else {
                val matches = content.lines()
                if (matches.size > 3) {
                    // Keep the first three lines and the two line breaks between them
                    val length =
                        matches[0].length + (matches[1].length + matches[2].length + 2)
                    tvPostTitle.text = content.substring(0, length)
                    val viewMore = SpannableString(context.getString(R.string.comment_view_more))
                    viewMore.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.circleliner_green)),
                        0,
                        viewMore.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvPostTitle.append(viewMore)
                } else {
                    tvPostTitle.text = content
                }
            }
            tvPostTitle.setOnClickListener(CommentsPageClickListener(this, position))
            tvPostTitle.setOnLongClickCopy()
        }
    }

    /**
     * Applies the upvote transition locally, then reports it. No vote becomes an upvote, an
     * existing upvote is removed, and a downvote switches to an upvote. Adding or switching calls
     * onShareClick with true; removing calls onLikeClick with true.
     */
    fun onUpvoteClicked() {
        if (post.canBeInteracted) {
            DialogUtils.logVoteEvent(post.postType)
            // Update UI immediately
            when (post.vote.userVoteType) {
                null -> {
                    // User hasn't voted yet, add upvote
                    post.vote.upVoteCount = (post.vote.upVoteCount + 1)
                    post.vote.userVoteType = true
                    // Only the upvote view is redrawn, because the downvote count and icon state
                    // do not change here.
                    updateVoteView(
                        upvoteCountView,
                        upvoteIcon,
                        post.vote.upVoteCount,
                        post.vote.userVoteType
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("upvote_clicked")
                    // adapterPosition is read now rather than at bind time, so it follows moves in
                    // the list; RecyclerView returns NO_POSITION when the holder no longer has
                    // one.
                    contentListener.onShareClick(post.postId, true, adapterPosition)
                }

                true -> {
                    // User already liked, remove upvote
                    post.vote.upVoteCount = (post.vote.upVoteCount - 1)
                    post.vote.userVoteType = null

                    // With userVoteType now null, updateVoteView deactivates the upvote icon.
                    updateVoteView(
                        upvoteCountView,
                        upvoteIcon,
                        post.vote.upVoteCount,
                        post.vote.userVoteType
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("vote_removed")
                    contentListener.onLikeClick(post.postId, true, adapterPosition)
                }

                false -> {
                    // User had disliked, switch to like
                    post.vote.upVoteCount = (post.vote.upVoteCount + 1)
                    post.vote.userVoteType = true
                    // Both counts move: for example, 4 up and 2 down become 5 up and 1 down, and
                    // both views are redrawn so the down icon turns inactive.
                    post.vote.downVoteCount = (post.vote.downVoteCount - 1)

                    updateVoteView(
                        upvoteCountView,
                        upvoteIcon,
                        post.vote.upVoteCount,
                        post.vote.userVoteType
                    )
                    updateVoteView(
                        downvoteCountView,
                        downvoteIcon,
                        post.vote.downVoteCount,
                        post.vote.userVoteType == false
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("vote_changed")
                    contentListener.onShareClick(post.postId, true, adapterPosition)
                }
            }

            upvoteIcon.isClickable = false
            // EnableUpvoteRunnable is expected to restore clickability after 500 ms. Until then,
            // repeated taps on the icon are ignored, but taps on the count view are not.
            Handler(Looper.getMainLooper()).postDelayed(EnableUpvoteRunnable(this), 500)
        } else {
            // A post that cannot be interacted with only shows a toast; no counts, analytics or
            // listener calls change.
            val context = itemView.context
            Toast.makeText(
                context,
                context.getString(R.string.no_permission_to_interact),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Mirror of onUpvoteClicked for the down side. Adding or switching to a downvote calls
     * onShareClick with false; removing one calls onLikeClick with false.
     */
    fun onDownvoteClicked() {
        if (post.canBeInteracted) {
            DialogUtils.logVoteEvent(post.postType)
            when (post.vote.userVoteType) {
                null -> {
                    // User hasn't voted yet, add downvote
                    post.vote.downVoteCount = (post.vote.downVoteCount + 1)
                    post.vote.userVoteType = false

                    updateVoteView(
                        downvoteCountView,
                        downvoteIcon,
                        post.vote.downVoteCount,
                        post.vote.userVoteType == false
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("downvote_clicked")
                    contentListener.onShareClick(post.postId, false, adapterPosition)
                }

                true -> {
                    // User had liked, switch to dislike
                    post.vote.downVoteCount = (post.vote.downVoteCount + 1)
                    post.vote.userVoteType = false
                    // Switching from an upvote: for example, 5 up and 1 down become 4 up and 2
                    // down, and passing false to the upvote view deactivates it.
                    post.vote.upVoteCount = (post.vote.upVoteCount - 1)

                    updateVoteView(
                        downvoteCountView,
                        downvoteIcon,
                        post.vote.downVoteCount,
                        post.vote.userVoteType == false
                    )
                    updateVoteView(
                        upvoteCountView,
                        upvoteIcon,
                        post.vote.upVoteCount,
                        post.vote.userVoteType
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("vote_changed")
                    contentListener.onShareClick(post.postId, false, adapterPosition)
                }

                false -> {
                    // User already disliked, remove dislike
                    post.vote.downVoteCount = (post.vote.downVoteCount - 1)
                    post.vote.userVoteType = null

                    updateVoteView(
                        downvoteCountView,
                        downvoteIcon,
                        post.vote.downVoteCount,
                        post.vote.userVoteType
                    )
                    DialogUtils.getAnalyticsLogger()
                        .logBasicEvent("vote_removed")
                    contentListener.onLikeClick(post.postId, false, adapterPosition)
                }
            }

            downvoteIcon.isClickable = false
            // EnableDownvoteRunnable runs after 500 ms on the main thread; until then, taps on the
            // downvote icon itself are ignored while it is not clickable.
            Handler(Looper.getMainLooper()).postDelayed(EnableDownvoteRunnable(this), 500)
        } else {
            val context = itemView.context
            Toast.makeText(
                context,
                context.getString(R.string.no_permission_to_interact),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Writes the count as text and activates the icon only for a non-null true; null and false
     * both leave it inactive.
     */
    fun updateVoteView(
        countView: TextView, iconView: ImageView, count: Int,
        setActivated: Boolean?
    ) {
        countView.text = count.toString()
        iconView.isActivated = setActivated != null && setActivated
    }

    /**
     * Takes resource ids; the drawable is fetched with a null theme, so theme attributes inside it
     * are not resolved.
     */
    fun bindPostType(drawableRes: Int, textRes: Int) {
        val ivPostType: ImageView = itemView.findViewById(R.id.ivPostType)
        ivPostType.setImageDrawable(itemView.resources.getDrawable(drawableRes, null))
        val tvPostType: TextView = itemView.findViewById(R.id.tvPostType)
        tvPostType.text = itemView.resources.getString(textRes)
    }

    fun bindHeadline() {
        val tvHeadLine: TextView = itemView.findViewById(R.id.tvHeadLine)
        // A null or empty headline hides the view with GONE, so the row takes no space for it.
        if (post.author.headline.isNullOrEmpty()) {
            tvHeadLine.visibility = View.GONE
        } else {
            tvHeadLine.visibility = View.VISIBLE
            tvHeadLine.text = post.author.headline
        }
    }

    fun bindDescription(position: Int) {
        val tvPostDesc = itemView.findViewById<TextView>(R.id.tvPostDesc)
        if (post.description.isNullOrEmpty()) {
            tvPostDesc.visibility = View.GONE
        } else {
            tvPostDesc.visibility = View.VISIBLE

            // The !! relies on the isNullOrEmpty check above; DialogUtils decides how the text is
            // collapsed.
            DialogUtils.setCollapsibleText(itemView.context, tvPostDesc, post.description!!)
        }

        // The click and long-press copy listeners are attached even when the description is
        // hidden.
        tvPostDesc.setOnClickListener(CommentsPageRetryClickListener(this, position))
        tvPostDesc.setOnLongClickCopy()
    }
}
