/*
 * Shows one comment with its replies and lets the user vote on, reply to, edit, report, copy,
 * delete and accept them. onCreate builds a presenter from a Dagger component and attaches this
 * activity as its view. It then either draws a comment passed in the intent or asks the presenter
 * to load one by id; both paths end in setupCommentViews and loadReplies. Presenter callbacks
 * change the shared comment object and the replyItems list in place, and hasChanges records any
 * change so onBackPressed can save the updated comment for the caller.
 */
package com.evneto.user.ui.core.commentreply.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.model.comment.BaseComment
import app.model.comment.Comment
import app.model.comment.CommentReply
import app.report.ReplyReportModel
import app.forum.model.VoteType
import app.util.ApiService.Companion.showSnackbar
import com.evneto.user.ui.base.BaseActivity
import app.comment.CommentPresenter
import app.comment.CommentView
import app.comment.stub.CommentStub
import com.evneto.user.ui.core.commentreply.di.DaggerCommentComponent
import app.comment.reply.CommentActionListener
import app.comment.reply.EditCommentSheet
import app.comment.reply.ReplyAdapter
import app.commentreply.listeners.AcceptAnswerClickListener
import app.commentreply.listeners.CommentLongClickListener
import app.commentreply.listeners.CommentRepliesProfileClickListener
import app.commentreply.listeners.DownvoteClickListener
import app.commentreply.listeners.OpenPostDetailsClickListener
import app.commentreply.listeners.OpenProfileClickListener
import app.commentreply.listeners.ScrollToCommentRunnable
import app.commentreply.listeners.SendReplyClickListener
import app.commentreply.listeners.ShareClickListener
import app.commentreply.listeners.ShowReplyKeyboardListener
import app.commentreply.listeners.UpvoteClickListener
import app.feature.post.dialogclick.CommentOptionsSheet
import com.evneto.user.ui.core.profile.view.ProfileActivity
import app.feature.report.ui.ReportIssueFragment
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.ResultCallback
import kotlinx.android.synthetic.main.activity_comment_replies.*

class CommentRepliesActivity : BaseActivity(), CommentView, CommentActionListener {

    companion object {

        private const val DEFAULT_POSITION = 0

        /**
         * The intent carries only ids, so onCreate takes the loadComment path rather than reading
         * a serialized comment.
         */
        fun newIntent(context: Context, commentId: String, postId: String): Intent {
            val intent = Intent(context, CommentRepliesActivity::class.java)
            intent.putExtra("key_comment_id", commentId)
            intent.putExtra("key_post_id", postId)
            return intent
        }
    }


    // Assigned in onCreate before any other method uses it, and detached again in onDestroy.
    lateinit var mPresenter: CommentPresenter
    private lateinit var replyAdapter: ReplyAdapter
    // Set either from the intent extra or in onCommentLoaded; reading it before either has run
    // throws UninitializedPropertyAccessException.
    lateinit var comment: Comment

    // The same list instance is handed to each ReplyAdapter, so changing it and then calling a
    // notify method keeps the list and the adapter in step.
    private val replyItems: ArrayList<BaseComment> = arrayListOf()

    // Set by header edits, reply additions and deletions, and answer acceptance; onBackPressed
    // reads it to decide whether to save the comment.
    @JvmField
    var hasChanges = false
    private var shouldFocusReply = false
    private var commentPosition = DEFAULT_POSITION

    // Holds the createdAt value of the last loaded reply, as set in updateLoadRepliesVisibility,
    // not a reply id.
    @JvmField
    var lastReplyId: String? = null

    lateinit var postId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_replies)
        val appComponent = KampusApplication.instance.appComponent
        val commentModule = CommentStub()
        mPresenter = DaggerCommentComponent.builder().appComponent(appComponent).commentModule(commentModule).build().commentPresenter()
        mPresenter.attachView(this)
        setupToolbar(findViewById(R.id.toolbar), R.string.comment_details)
        // Falls back to an empty string, which is then put into report arguments as is.
        postId = intent.getStringExtra("key_post_id") ?: ""
        // If both extras are present, both branches run: the passed comment is drawn first, then
        // onCommentLoaded replaces it and loads the replies a second time.
        if (intent.hasExtra("key_comment_details")) {
            comment = intent.getSerializableExtra("key_comment_details") as Comment
            // Defaults to 0, the position saved on back press and on deletion.
            commentPosition = intent.getIntExtra("key_comment_position", DEFAULT_POSITION)
            shouldFocusReply = intent.getBooleanExtra("key_should_focus", false)
            nsvComment.visibility = View.VISIBLE
            setupCommentViews()
            ivSendReply.setOnClickListener(SendReplyClickListener(this))
            mPresenter.loadReplies(comment.id)
        }
        if (intent.hasExtra("key_comment_id")) {
            val commentId = intent.getStringExtra("key_comment_id")
            if (commentId != null) mPresenter.loadComment(commentId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    // Updates the header comment in memory and redraws its collapsible text; the change is
    // persisted later through hasChanges.
    override fun onCommentEdited(commentText: String) {
        hasChanges = true
        this.comment.text = commentText
        DialogUtils.setCollapsibleText(this, tvLastCommentText, commentText)
    }

    // Takes back one counted vote and clears the user's vote; for example, an upvote count of 6
    // becomes 5 and the upvote icon is deactivated.
    override fun onCommentVoteFailed(voteUp: Boolean) {
        showErrorRes(R.string.error_occurred_label)

        if (voteUp) {
            comment.vote.upVoteCount--
            comment.vote.userVoteType = null
            setVoteState(tvCommentUpvoteCount, ivCommentUpvote, comment.vote.upVoteCount, null)
        } else {
            comment.vote.downVoteCount--
            comment.vote.userVoteType = null
            setVoteState(tvCommentDownvoteCount, ivCommentDownvote, comment.vote.downVoteCount, null)
        }
    }

    // Puts the removed vote back: userVoteType gets the flag, the matching count rises by one, and
    // the icon is activated.
    override fun onVoteRemovalFailed(flag: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        comment.vote.userVoteType = flag
        if (flag) {
            comment.vote.upVoteCount++
            setVoteState(tvCommentUpvoteCount, ivCommentUpvote, comment.vote.upVoteCount, true)
        } else {
            comment.vote.downVoteCount++
            setVoteState(tvCommentDownvoteCount, ivCommentDownvote, comment.vote.downVoteCount, true)
        }
    }

    // Passes the adapter position on so that a failure callback can restore the same row.
    override fun onVoteRemoved(baseCommentId: String, isUpvote: Boolean, position: Int) {
        mPresenter.removeReplyVote(baseCommentId, isUpvote, position)
    }

    // Uses restoreVote here, while onReplyVoteFailed uses undoVote, because one reverses a removal
    // and the other reverses a vote.
    override fun onReplyVoteRemovalFailed(position: Int, isUpvote: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        replyAdapter.restoreVote(position, isUpvote)
    }

    override fun onVote(baseCommentId: String, isUpvote: Boolean, position: Int) {
        mPresenter.voteReply(VoteType(isUpvote), baseCommentId, position)
    }

    override fun onReplyVoteFailed(position: Int, isUpvote: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        replyAdapter.undoVote(position, isUpvote)
    }

    // The focus is cleared from the reply field before the sheet opens. Each action below either
    // works locally or hands off to the presenter, whose callbacks update the list.
    override fun onOptionsClicked(isUpvote: Boolean, baseCommentId: String, baseCommentText: String, position: Int) {
        etSendReply.clearFocus()
        val commentSheet = CommentOptionsSheet.newInstance(isUpvote)
        commentSheet.setListener(object : CommentOptionsSheet.CommentOptionsListener {

            override fun onReportClick() {
                // The report carries the post id, the parent comment id and the reply id; when a
                // reason is chosen, the sheet dismisses itself and forwards the model.
                val reportReasonSheet = ReportIssueFragment().apply {
                    arguments = Bundle().apply {
                        putString("key_post_id", this@CommentRepliesActivity.postId)
                        putString("key_comment_id", this@CommentRepliesActivity.comment.id)
                        putString("key_reply_id", baseCommentId)
                    }
                    commentListener = object : ResultCallback<ReplyReportModel> {
                        override fun onResult(t: ReplyReportModel) {
                            dismiss()
                            mPresenter.reportReply(t)
                        }
                    }
                }
                reportReasonSheet.show(supportFragmentManager, reportReasonSheet.tag)
            }

            override fun onEditClick() {
                val editCommentSheet = EditCommentSheet.newInstance(baseCommentText)
                editCommentSheet.setEditListener(object : ResultCallback<String> {
                    override fun onResult(t: String) {
                        // The presenter reports success through onReplyEdited with the same
                        // position.
                        mPresenter.editReply(baseCommentId, t, position)
                    }

                })
                editCommentSheet.show(supportFragmentManager, editCommentSheet.tag)
            }

            override fun onCopyClick() {
                val clipData = ClipData.newPlainText("Copied Text", baseCommentText)
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(clipData)
                showSnackbar(this@CommentRepliesActivity.getString(R.string.copied_to_clipboard))
            }

            override fun onDeleteClick() {
                // After confirmation, loadReplyCount is called; its success callback
                // onReplyCountLoaded is what removes the row.
                DialogUtils.showDeleteCommentDialog(this@CommentRepliesActivity) {
                    mPresenter.loadReplyCount(baseCommentId, position)
                }
            }
        })
        commentSheet.show(supportFragmentManager, commentSheet.tag)
    }

    // Stores this comment's list position under key_item_deleted in the cache store, then closes
    // the screen.
    override fun onCommentDeleted() {
        showErrorMessage(getString(R.string.comment_deleted))
        KampusApplication.instance.appComponent.cacheStore.setInt("key_item_deleted", commentPosition)
        finish()
    }

    // With replyCount 1, one loaded reply and position 0, the count becomes 0, lastReply is
    // cleared and the list empties. The range-changed call then rebinds the rows from position
    // onward so that their positions stay correct.
    override fun onReplyCountLoaded(position: Int) {
        hasChanges = true
        comment.replyCount--
        if (comment.replyCount == 0) comment.lastReply = null
        replyItems.removeAt(position)
        replyAdapter.notifyItemRangeRemoved(position, 1)
        replyAdapter.notifyItemRangeChanged(position, replyItems.size)
    }

    override fun onReplyEdited(replyText: String, position: Int) {
        replyItems[position].text = replyText
        replyAdapter.notifyItemRangeChanged(position, 1)
    }

    // When userId is empty, the profile screen is started with no extras.
    override fun onAuthorClicked(userId: String, username: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        if (userId.isNotEmpty()) {
            intent.putExtra("key_profile_id", userId)
            intent.putExtra("key_profile_username", username)
        }
        startActivity(intent)
    }

    override fun onReplyAdded() {
        hasChanges = true
        // The count is raised before the replies are requested again, so
        // updateLoadRepliesVisibility compares against the new total.
        comment.replyCount++
        mPresenter.loadReplies(comment.id, null, true)
    }

    override fun onAnswerAccepted() {
        hasChanges = true
        comment.isAcceptedAnswer = true
        tvAcceptedTag.visibility = View.VISIBLE
    }

    // super.onBackPressed runs first, but the save still happens within this call.
    override fun onBackPressed() {
        super.onBackPressed()
        if (hasChanges) {
            comment.position = commentPosition
            mPresenter.localStorage.setObject("key_updated_comment", comment)
        }
    }

    // Reveals the link to the post, which the intent-extra path in onCreate does not show, and
    // then follows the same setup as that path.
    override fun onCommentLoaded(comment: Comment) {
        tvSeePost.visibility = View.VISIBLE
        tvSeePost.setOnClickListener(OpenPostDetailsClickListener(this))
        this.comment = comment
        nsvComment.visibility = View.VISIBLE
        setupCommentViews()
        ivSendReply.setOnClickListener(SendReplyClickListener(this))
        mPresenter.loadReplies(comment.id)
    }


    override fun onCommentLoadFailed() {
        llNotFound.visibility = View.VISIBLE
        nsvComment.visibility = View.GONE
    }

    // If both lists are empty, the list is hidden. A refresh replaces the items and builds a new
    // adapter with a reversed layout, so item 0 sits at the bottom.
    override fun onRepliesLoaded(refresh: Boolean, replies: ArrayList<CommentReply>, shouldScrollToComment: Boolean) {
        if (replies.isEmpty() && replyItems.isEmpty()) {
            rvReplies.visibility = View.GONE
        } else {
            rvReplies.visibility = View.VISIBLE
            if (refresh) {
                replyItems.clear()
                replyItems.addAll(replies)
                replyAdapter = ReplyAdapter(replyItems, this, true)
                rvReplies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
                rvReplies.adapter = replyAdapter
                updateLoadRepliesVisibility()
                if (shouldScrollToComment) {
                    nsvComment.post(ScrollToCommentRunnable(this))
                }
            } else {
                // When appending, the new items start at the old size: with 10 loaded and 5 new,
                // rows 10 to 14 are inserted and the list scrolls to row 10. This relies on an
                // adapter created by an earlier refresh.
                val positionStart = replyItems.size
                replyItems.addAll(replies)
                updateLoadRepliesVisibility()
                replyAdapter.notifyItemRangeInserted(positionStart, replies.size)
                rvReplies.scrollToPosition(positionStart)
            }
        }
    }

    // Needs comment to be set, and reads shouldFocusReply from the intent before requesting focus
    // on the reply field.
    private fun setupCommentViews() {
        if (shouldFocusReply) {
            etSendReply.requestFocus()
        }
        tvReply.setOnClickListener(ShowReplyKeyboardListener(this))
        tvCommenter.text = comment.author.userName
        tvCommenter.setOnClickListener(OpenProfileClickListener(this))
        DialogUtils.setCollapsibleText(this, tvLastCommentText, comment.text)
        civCommentProfileImage.setOnClickListener(CommentRepliesProfileClickListener(this))
        // A null or empty picture path shows the placeholder; otherwise the path is appended to a
        // fixed base address.
        if (comment.author.profilePicUrl.isNullOrEmpty()) {
            civCommentProfileImage.setImageResource(R.drawable.ic_profile_pic_black)
        } else {
            val imageUrl = "https://cdn.app.example/images/" + comment.author.profilePicUrl
            DialogUtils.loadImage(this, imageUrl, R.drawable.ic_profile_pic_black, civCommentProfileImage)
        }
        if (comment.author.headline.isNullOrEmpty()) {
            tvHeadLine.visibility = View.GONE
        } else {
            tvHeadLine.visibility = View.VISIBLE
            tvHeadLine.text = comment.author.headline
        }
        // userVoteType true means upvoted, false means downvoted and null means no vote, so at
        // most one icon is activated.
        setVoteState(tvCommentUpvoteCount, ivCommentUpvote, comment.vote.upVoteCount, comment.vote.userVoteType == true)
        setVoteState(tvCommentDownvoteCount, ivCommentDownvote, comment.vote.downVoteCount, comment.vote.userVoteType == false)
        ivCommentUpvote.setOnClickListener(UpvoteClickListener(this))
        ivCommentDownvote.setOnClickListener(DownvoteClickListener(this))
        tvLoadReplies.setOnClickListener(ShareClickListener(this))
        rlCommentContent.setOnLongClickListener(CommentLongClickListener(this))
        if (comment.isAcceptedAnswer) {
            tvAcceptedTag.visibility = View.VISIBLE
        } else {
            // key_answer_accept defaults to true, so the accept button is shown only when the
            // caller passes false and is not marked as the author.
            val isAnswerAccepted = intent.getBooleanExtra("key_answer_accept", true)
            val isAuthor = intent.getBooleanExtra("key_answer_author", false)
            tvAcceptedTag.visibility = View.GONE
            if (isAuthor) {
                tvAuthorTag.visibility = View.VISIBLE
            } else {
                tvAuthorTag.visibility = View.GONE
                if (isAnswerAccepted) tvAccept.visibility = View.GONE
                else {
                    tvAccept.visibility = View.VISIBLE
                    tvAccept.setOnClickListener(AcceptAnswerClickListener(this))
                }
            }
        }
    }

    // The icon is activated only when upVoted is true; both null and false leave it inactive.
    fun setVoteState(voteView: TextView, voteIcon: ImageView, count: Int, upVoted: Boolean?) {
        voteView.text = count.toString()
        voteIcon.isActivated = upVoted == true
    }

    private fun updateLoadRepliesVisibility() {
        // With replyCount 25 and 20 loaded replies, the load-more view is shown and lastReplyId
        // takes the createdAt of item 19.
        if (comment.replyCount > replyItems.size) {
            tvLoadReplies.visibility = View.VISIBLE
            lastReplyId = replyItems[replyItems.lastIndex].createdAt
        } else {
            tvLoadReplies.visibility = View.GONE
        }
    }
}
