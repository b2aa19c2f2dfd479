/*
 * Shows a list of posts for one department or topic, picked by the type, name and id that
 * createIntent puts in the intent and onCreate reads back. onCreate builds a PostListPresenter
 * through Dagger and attaches this activity to it as its PostListView. The PostListView methods
 * change the shared posts list and then tell CampusPostAdapter. Row taps arrive through
 * PostClickListener and go either to the presenter or to other screens. onResume applies edits
 * that other screens left in the cache stores, and onDestroy detaches the view again.
 */
package com.evneto.user.ui.core.explore.specificposts.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.model.dto.Vote
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.report.PostReportModel
import com.evneto.user.ui.base.NotificationBaseActivity
import app.campus.topic.view.PostListPresenter
import app.campus.topic.view.PostListView
import com.evneto.user.ui.core.explore.specificposts.di.DaggerPostListComponent
import app.di.postlist.PostsUtils
import app.explore.posts.view.OpenPostTopicClickListener
import app.explore.posts.view.OpenSearchClickListener
import app.explore.posts.view.PostsScrollListener
import app.explore.posts.view.SpecificPostsRefreshListener
import app.explore.posts.view.PostsAdapter
import app.ui.post.CampusPostAdapter
import app.ui.post.PostClickListener
import app.ui.post.PostDividerDecoration
import app.feature.post.dialogclick.PostOptionsSheet
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import app.feature.report.ui.ReportIssueFragment
import app.ui.common.listeners.PostActionHelper
import app.ui.common.listeners.ResultCallback
import app.ui.common.listeners.DialogUtils
import kotlinx.android.synthetic.main.activity_specific_post_list.*

class SpecificPostsActivity : NotificationBaseActivity(), PostListView, PostClickListener {

    // Built in onCreate and used until onDestroy calls detachView.
    internal lateinit var presenter: PostListPresenter
    // Created only by a refresh call to showPosts with a non-empty page. Every other method that
    // touches it needs that call to have happened first, or the lateinit access throws.
    internal lateinit var postAdapter: CampusPostAdapter
    internal lateinit var layoutManager: LinearLayoutManager
    // The single list handed to the adapter. onNotificationEvent and onResume index into it by
    // position, so its order must match the adapter's rows.
    @JvmField val posts = ArrayList<PostItem>()
    // Null until the first non-empty page arrives. After that it holds createdAt of the last
    // loaded post.
    @JvmField internal var lastPostId: String? = null
    // 1 means department and 2 means topic. It falls back to 0 when the extra is missing, and then
    // neither onCreate branch runs.
    @JvmField internal var contentType = 0
    @JvmField internal var contentName: String? = null
    @JvmField internal var contentId = 0
    // Set to true when an empty page arrives or showEmptyState is called, and reset to false by
    // any non-empty page.
    internal var reachedEnd = false
    // Stays false for any type other than 1, so the report branch in onCreate is taken.
    @JvmField internal var isDepartmentPosts = false
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specific_post_list)
        val appComponent = KampusApplication.instance.appComponent
        presenter =
            DaggerPostListComponent.builder()
                .postListModule(PostsUtils())
                .appComponent(appComponent)
                .build()
                .getPresenter()
        presenter.attachView(this)
        // These keys must match the ones written by createIntent in the companion object.
        contentType = intent.getIntExtra("key_content_type", 0)
        contentName = intent.getStringExtra("key_content_name")
        contentId = intent.getIntExtra("key_content_id", 0)
        tvTitle.text = contentName
        when (contentType) {
            1 -> { // Department
                isDepartmentPosts = true
                val url: String? = intent.getStringExtra("key_dept_image_url")
                // The image load is skipped when the URL is null or empty, so ivDepartment keeps
                // whatever the layout gave it.
                if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(ivDepartment)
                setupToolbar(toolbar, R.string.department_posts)
            }
            2 -> { // Topic
                isDepartmentPosts = false
                llInfo.visibility = View.GONE
                tvNotFound.text = getString(R.string.text_empty_post_list_of_topic)
                setupToolbarTitle(toolbar, contentName)
            }
        }
        ivSearch.setOnClickListener(OpenSearchClickListener(this))
        // Called before any page has arrived, so lastPostId is still null here. Department screens
        // take the showVoteFailure path, and every other type takes showReportFailure.
        if (isDepartmentPosts) presenter.showVoteFailure(contentId, lastPostId)
        else presenter.showReportFailure(contentId, lastPostId)
        swipeRefreshLayout = srlExplorePosts
        swipeRefreshLayout.setOnRefreshListener(SpecificPostsRefreshListener(this))
        rvPosts.addOnScrollListener(PostsScrollListener(this))
        // Only department screens show the create-post button.
        if (contentType == 1) {
            fabCreatePost.visibility = View.VISIBLE
            fabCreatePost.setOnClickListener(OpenPostTopicClickListener(this))
        }
    }

    // An empty page changes nothing but reachedEnd, so the list shown and the lastPostId cursor
    // stay as they were.
    override fun showPosts(isRefresh: Boolean, morePosts: ArrayList<PostItem>) {
        if (morePosts.isEmpty()) {
            reachedEnd = true
        } else {
            reachedEnd = false
            // A refresh adds the page and then builds a new adapter and layout manager around the
            // same posts list.
            if (isRefresh) {
                posts.addAll(morePosts)
                // Reads the last element after addAll, which is the last post of the page just
                // added.
                lastPostId = posts[posts.lastIndex].createdAt
                postAdapter = CampusPostAdapter(posts, this)
                layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvPosts.layoutManager = layoutManager
                rvPosts.adapter = postAdapter
                rvPosts.addItemDecoration(PostDividerDecoration())
            } else {
                // Example: with 10 posts loaded and a 5-post page, prevCount is 10 and rows 10 to
                // 14 are reported as inserted.
                val prevCount = posts.size
                posts.addAll(morePosts)
                lastPostId = morePosts[morePosts.lastIndex].createdAt
                postAdapter.notifyItemRangeInserted(prevCount, morePosts.size)
            }
        }
    }

    override fun restoreVote(position: Int, isVoted: Boolean) {
        postAdapter.restoreVote(position, isVoted)
    }

    override fun undoVote(position: Int, isFollowed: Boolean) {
        postAdapter.undoVote(position, isFollowed)
    }

    override fun removePost(viewPosition: Int) {
        postAdapter.removePost(viewPosition)
    }

    override fun hideLoading() {
        super.hideLoading()
        sflShimmer.visibility = View.GONE
    }

    // reachedEnd is always set. The not-found view replaces the list and the search icon only when
    // nothing has loaded yet.
    override fun showEmptyState() {
        reachedEnd = true
        if (posts.isEmpty()) {
            llNotFound.visibility = View.VISIBLE
            rvPosts.visibility = View.GONE
            ivSearch.visibility = View.GONE
        }
    }

    override fun onLikeToggled(postItem: PostItem, viewPosition: Int, shouldFocus: Boolean) {
        startActivity(Intent(this, PostDetailsActivity::class.java).apply {
            putExtra("key_post_details_item", postItem)
            putExtra("key_post_position", viewPosition)
            // shouldFocus is passed through to PostDetailsActivity unchanged.
            putExtra("key_should_focus", shouldFocus)
        })
    }

    override fun onLikeClick(postId: String, isFollowed: Boolean, viewPosition: Int) {
        presenter.removeVote(postId, isFollowed, viewPosition)
    }

    override fun onShareClick(postId: String, isUpvote: Boolean, viewPosition: Int) {
        // The boolean is wrapped in VoteType, and the row position is passed on with it.
        presenter.votePost(VoteType(isUpvote), postId, viewPosition)
    }

    override fun onLinkClick(postId: String) {
        val reportFragment = ReportIssueFragment.newPostInstance(postId)
        // The sheet closes before presenter.reportPost receives the filled-in model.
        reportFragment.setReportListener(object : ResultCallback<PostReportModel> {
            override fun onResult(reportModel: PostReportModel) {
                reportFragment.dismiss()
                presenter.reportPost(reportModel)
            }
        })
        reportFragment.show(supportFragmentManager, reportFragment.tag)
    }

    override fun onCommentClick(topicName: String, topicId: Int) {
        // Only a department screen opens a new topic screen, as type 2 with the topic's name and
        // id. On a topic screen the tap does nothing.
        if (contentType == 1)
            startActivity(createIntent(this, 2, topicName, topicId))
    }

    override fun onAuthorClick(userId: String, username: String) {
        startActivity(Intent(this, ProfileActivity::class.java).apply {
            // An empty userId still opens ProfileActivity, but without any extras.
            if (userId.isNotEmpty()) {
                putExtra("key_profile_id", userId)
                putExtra("key_profile_username", username)
            }
        })
    }

    override fun onPostClick(post: PostItem, viewPosition: Int) {
        val postOptionsSheet = PostOptionsSheet().apply {
            setListener(object : PostOptionsSheet.PostOptionsListener {
                // This handler shows the delete confirmation. presenter.deletePost runs only from
                // the dialog's callback, with the position captured when the sheet opened.
                override fun onEditClick() {
                    DialogUtils.showDeletePostDialog(this@SpecificPostsActivity) {
                        presenter.deletePost(post.postId, viewPosition)
                    }
                }

                override fun onDeleteClick() {
                    // This handler opens the edit flow for the post and its row position, passing
                    // the constant 3 as it stands.
                    PostActionHelper.openEditPost(
                        this@SpecificPostsActivity,
                        post,
                        viewPosition,
                        3
                    )
                }
            })
        }
        postOptionsSheet.show(supportFragmentManager, postOptionsSheet.tag)
    }

    override fun onNotificationEvent(notificationEvent: Vote) {
        // Only voteType 2 is handled here. Every event, handled or not, still reaches super at the
        // end.
        when (notificationEvent.voteType) {
            2 -> {
                showMessageRes(R.string.post_updated_successfully)
                notificationEvent.voter?.let {
                    // upvoteCount is used as the row index. Example: with 5 posts, index 4 is
                    // updated and index 5 is skipped.
                    if (posts.size > notificationEvent.upvoteCount) {
                        val post = posts[notificationEvent.upvoteCount]
                        post.title = it.title
                        post.description = it.description
                        post.images = it.imageIds
                        post.visibility = it.visibility
                        // title, description, images and visibility are copied from voter onto the
                        // post at that row before the row is redrawn.
                        postAdapter.notifyItemChanged(notificationEvent.upvoteCount)
                    }
                }
            }
        }
        super.onNotificationEvent(notificationEvent)
    }

    override fun onResume() {
        super.onResume()
        val appComponent = KampusApplication.instance.appComponent
        // A pending deletion wins: when both keys are present, the post-meta update waits for a
        // later onResume.
        if (appComponent.cacheStore.contains("key_item_deleted")) {
            val viewPosition = appComponent.cacheStore.getInt("key_item_deleted")
            posts.removeAt(viewPosition)
            postAdapter.notifyItemRemoved(viewPosition)
            // Rows after the removed one change position, so they are rebound too.
            postAdapter.notifyItemRangeChanged(viewPosition, posts.size)
            // The key is cleared so the same row is not removed again on the next resume.
            appComponent.cacheStore.remove("key_item_deleted")
        } else {
            if (presenter.localStorage.contains("key_updated_post_meta")) {
                val postMeta = presenter.localStorage.getObject("key_updated_post_meta", PostsAdapter())
                postMeta?.let { updatedMeta ->
                    posts.forEach {
                        // Matches by postId, but the redraw uses postPosition from the stored meta
                        // rather than the index of the match.
                        if (it.postId == updatedMeta.postId) {
                            updatedMeta.vote?.let { vote ->
                                it.vote.userVoteType = vote.userVoteType
                                it.vote.downVoteCount = vote.downVoteCount
                                it.vote.upVoteCount = vote.upVoteCount
                            }
                            // The comment count is taken from cachedPosition on the stored meta.
                            it.totalCommentCount = updatedMeta.cachedPosition
                            postAdapter.notifyItemChanged(updatedMeta.postPosition)
                        }
                    }
                }
                // The key is removed whether or not a post matched, so the update is applied at
                // most once.
                presenter.localStorage.remove("key_updated_post_meta")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {

        /**
         * Produces the extras that onCreate reads. Pass 1 for a department or 2 for a topic.
         * onCommentClick uses this to open a topic screen.
         */
        fun createIntent(context: Context, contentType: Int, contentName: String, contentId: Int): Intent =
            Intent(context, SpecificPostsActivity::class.java).apply {
                putExtra("key_content_type", contentType)
                putExtra("key_content_name", contentName)
                putExtra("key_content_id", contentId)
            }
    }
}
