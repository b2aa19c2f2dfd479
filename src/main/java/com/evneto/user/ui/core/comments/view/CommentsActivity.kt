/*
 * Shows the comment thread of one post, or its answers when the post is a question, by overriding
 * hooks of PostDetailsActivity. handleIntent copies intent extras into the fields and asks
 * mPresenter for comments only when the count is positive. bindPostItem runs on every resume and
 * sets the empty state, the load-more row, the toolbar and the send box from those fields.
 * commentCount is the counter that additions and removals change, and it drives both the load-more
 * check and the meta that syncPostMeta caches. setupCommentsAdapter picks an answer or comment
 * adapter over the inherited comments list.
 */
package com.evneto.user.ui.core.comments.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import app.model.dto.UpdatedPostMetaEntity
import app.comment.reply.AnswerAdapter
import app.comment.reply.CommentAdapter
import app.comment.reply.LoadRepliesClickListener
import app.comment.reply.SendCommentClickListener
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class CommentsActivity : PostDetailsActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var postId: String? = null
    var canInteract = false
    var commentCount = 0
    /**
     * Set only by the presence of the question author extra, never by a value of its own.
     */
    var isQuestionThread = false
    var hasAcceptedAnswer = false
    var questionAuthorUid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on each resume keeps the empty state, the send box and the toolbar in line
        // with fields that may have changed meanwhile.
        bindPostItem()
    }

    override fun handleIntent() {
        if (intent.hasExtra("key_post_id")) {
            intent.getStringExtra("key_post_id")?.let { postId = it }
        }
        if (intent.hasExtra("key_post_position")) {
            postPosition = intent.getIntExtra("key_post_position", DEFAULT_INDEX)
        }
        if (intent.hasExtra("key_can_interact")) {
            canInteract = intent.getBooleanExtra("key_can_interact", false)
        }
        if (intent.hasExtra("key_comment_count")) {
            commentCount = intent.getIntExtra("key_comment_count", DEFAULT_INDEX)
        }
        if (intent.hasExtra("key_question_author_uid")) {
            // The extra's presence alone marks a question thread, so a null value still sets this
            // flag and leaves questionAuthorUid empty.
            isQuestionThread = true
            questionAuthorUid = intent.getStringExtra("key_question_author_uid") ?: ""
        }
        if (intent.hasExtra("key_has_accepted_answer")) {
            hasAcceptedAnswer = intent.getBooleanExtra("key_has_accepted_answer", false)
        }
        // With a count of zero no request is made, and bindPostItem shows llNotFound instead.
        if (commentCount > 0) {
            postId?.let { mPresenter.loadComments(it, null) }
        }
    }

    override fun bindPostItem() {
        if (commentCount == 0) {
            findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
        }
        // Shows the load-more row up front for counts above 20: with 25 it appears, with 20 it
        // stays as laid out.
        if (commentCount > 20) {
            findViewById<TextView>(R.id.tvLoadComments).visibility = View.VISIBLE
            findViewById<View>(R.id.vTopDivider).visibility = View.VISIBLE
        }
        if (isQuestionThread) {
            findViewById<AppCompatEditText>(R.id.etSendComment).hint = getString(R.string.answer_this_question)
            setupToolbarTitle(findViewById(R.id.toolbar), getString(R.string.answers))
        } else {
            setupToolbarTitle(findViewById(R.id.toolbar), getString(R.string.comments))
        }
        // The listener is always attached; whether the row can be tapped depends only on its
        // visibility.
        findViewById<TextView>(R.id.tvLoadComments).setOnClickListener(LoadRepliesClickListener(this))
        if (canInteract) {
            findViewById<LinearLayout>(R.id.llSendComment).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivSendComment).setOnClickListener(SendCommentClickListener(this))
        } else {
            findViewById<LinearLayout>(R.id.llSendComment).visibility = View.GONE
        }
    }

    override fun setupCommentsAdapter() {
        if (comments.isEmpty()) {
            findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvComments).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llNotFound).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvComments).visibility = View.VISIBLE
        }
        // Question threads get AnswerAdapter, which also receives the accepted-answer flag and the
        // author uid; other threads get a plain CommentAdapter.
        mCommentAdapter = if (isQuestionThread) {
            AnswerAdapter(comments, this, canInteract, hasAcceptedAnswer, questionAuthorUid)
        } else {
            CommentAdapter(comments, this, canInteract)
        }
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvComments).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvComments).adapter = mCommentAdapter
    }

    override fun removeCommentAt(position: Int) {
        // postChanged makes syncPostMeta write the updated meta later, and the decremented count
        // lets the empty state appear once it reaches zero.
        postChanged = true
        commentCount--
        comments.removeAt(position)
        mCommentAdapter.notifyItemRangeRemoved(position, 1)
        if (commentCount == 0) {
            findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
        }
    }

    override fun syncPostMeta() {
        // An accepted answer forces a write even when no comment changed. With no postId nothing
        // is stored, and cachedPosition carries the current commentCount.
        if (postChanged || hasAcceptedAnswer) {
            val updatedPost = postId?.let {
                UpdatedPostMetaEntity(
                    postId = it,
                    postPosition = postPosition
                ).also { it.cachedPosition = commentCount }
            } ?: return

            mPresenter.localStorage.setObject("key_updated_post_meta", updatedPost)
        }
    }

    override fun onCommentAdded() {
        postChanged = true
        commentCount++
        if (!postId.isNullOrEmpty()) {
            // Reloads from the start with a null cursor rather than inserting the new item
            // locally, then scrolls to the top.
            mPresenter.loadComments(postId!!, null)
        }
        findViewById<RecyclerView>(R.id.rvComments).scrollToPosition(0)
    }

    override fun updateLoadMoreVisibility() {
        // With commentCount 30 and 20 loaded, the row shows and lastCommentId takes the createdAt
        // of the last loaded item; once all 30 are loaded, it hides.
        if (comments.isNotEmpty() && commentCount > comments.size) {
            findViewById<TextView>(R.id.tvLoadComments).visibility = View.VISIBLE
            findViewById<View>(R.id.vTopDivider).visibility = View.VISIBLE
            lastCommentId = comments[comments.lastIndex].createdAt
        } else {
            findViewById<TextView>(R.id.tvLoadComments).visibility = View.GONE
            findViewById<View>(R.id.vTopDivider).visibility = View.GONE
        }
    }

    override fun showAcceptedAnswer() {
        // Setting the flag also makes syncPostMeta write meta. The list is reloaded from the start
        // so the adapter can redraw it.
        hasAcceptedAnswer = true
        if (!postId.isNullOrEmpty()) {
            mPresenter.loadComments(postId!!, null)
        }
        findViewById<RecyclerView>(R.id.rvComments).scrollToPosition(0)
    }

    override fun removePageListener() {

    }
}
