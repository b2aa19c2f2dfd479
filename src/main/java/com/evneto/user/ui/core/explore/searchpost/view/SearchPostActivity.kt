/*
 * Shows posts that match text typed into a search field, and sends each post action either to the
 * CampusFeedPresenter or to another screen. onCreate builds the presenter through Dagger, attaches
 * this activity as its view, reads the content type, id and name from the launching intent, and
 * passes debounced text changes to a SearchTextConsumer. The presenter then calls back through the
 * CampusFeedView methods to switch between the shimmer, the not-found layout and the list, and to
 * change or roll back rows in the adapter. onDestroy detaches the view again.
 */
package com.evneto.user.ui.core.explore.searchpost.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.report.PostReportModel
import app.campus.feed.presenter.CampusFeedPresenter
import app.campus.feed.presenter.CampusFeedView
import app.campus.feed.presenter.util.CampusFeedConstants
import app.mobile.user.ui.core.explore.searchpost.di.DaggerCampusFeedPresenterComponent
import app.ui.searchpost.SearchDebounceFunction
import app.ui.searchpost.SearchTextConsumer
import app.ui.post.CampusPostAdapter
import app.ui.post.PostClickListener
import app.ui.post.PostDividerDecoration
import app.feature.post.dialogclick.PostOptionsSheet
import app.feature.report.ui.ReportIssueFragment
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.PostActionHelper
import app.ui.common.listeners.ResultCallback
import com.jakewharton.rxbinding4.widget.textChanges
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_search_post.*

class SearchPostActivity : BaseActivity(),
    CampusFeedView, PostClickListener{

    // Assigned in onCreate before anything can use it, and detached from this activity in
    // onDestroy.
    lateinit var mPresenter : CampusFeedPresenter
    @JvmField var contentType : Int = DEFAULT_CONTENT_TYPE
    var contentName : String? = null
    @JvmField var contentId : Int = 0
    // Built again for every non-empty result in showSearchResults; removePost, undoVote and
    // restoreVote use it, so they rely on a non-empty result having arrived first.
    lateinit var mPostAdapter: CampusPostAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    companion object {
        const val DEFAULT_CONTENT_TYPE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_post)
        mPresenter = DaggerCampusFeedPresenterComponent.builder()
            .campusFeedConstants(CampusFeedConstants())
            .appComponent(KampusApplication.instance.appComponent!!)
            .build()
            .presenter
        // The view is attached before the text subscription starts, so results from searches
        // started by typing have a view to reach.
        mPresenter.attachView(this)

        contentType = intent.getIntExtra("key_content_type", 0)
        // Type 3 takes its title from the search string resource and reads no id or name from the
        // intent, so contentId stays 0.
        if(contentType == 3) {
            contentName = getString(R.string.search)
        } else {
            // A missing id falls back to DEFAULT_CONTENT_TYPE, which is 0, the same as the field's
            // starting value.
            contentId = intent.getIntExtra("key_content_id", DEFAULT_CONTENT_TYPE)
            contentName = intent.getStringExtra("key_content_name")
        }

        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops the
        // first value that gets through the debounce, which is normally that starting text. Only
        // later, settled edits reach the consumer.
        etSearchPost.textChanges()
            .debounce(SearchDebounceFunction.instance)
            .skip(1L)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchTextConsumer(this))
        etSearchPost.requestFocus()
        // For types other than 3, contentName is null if the intent lacked the name extra.
        setupToolbarTitle(toolbar, contentName)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onShareClick(postId: String, isPositiveVote: Boolean, position: Int) {
        // The adapter position goes along with the vote, and undoVote and restoreVote take a
        // position to update a row.
        mPresenter.votePost(
            VoteType(isPositiveVote), postId, position
        )
    }

    override fun onLinkClick(postId: String) {
        val fragment = ReportIssueFragment.newPostInstance(postId)
        // The report sheet is dismissed before its model is handed to the presenter.
        fragment.setReportListener(object : ResultCallback<PostReportModel> {
            override fun onResult(t: PostReportModel) {
                fragment.dismiss()
                mPresenter.reportPost(t)
            }
        })
        fragment.show(
            supportFragmentManager,
            fragment.tag
        )
    }

    override fun onLikeToggled(postItem: PostItem, position: Int, isFocusComment: Boolean) {
        // The details screen gets the whole item, its list position and whether to focus the
        // comment input.
        val intent = Intent(this, PostDetailsActivity::class.java)
        intent.putExtra(
            "key_post_details_item",
            postItem
        )
        intent.putExtra(
            "key_post_position",
            position
        )
        intent.putExtra(
            "key_should_focus",
            isFocusComment
        )
        startActivity(intent)
    }

    override fun onLikeClick(postId: String, isLiked: Boolean, position: Int) {
        mPresenter.removeVote(postId, isLiked, position)
    }

    override fun onAuthorClick(userId: String, username: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        // An empty userId opens ProfileActivity with no profile extras at all.
        if(userId.isNotEmpty()) {
            intent.putExtra("key_profile_id", userId)
            intent.putExtra("key_profile_username", username)
        }
        startActivity(intent)
    }

    override fun onPostClick(postItem: PostItem, position: Int) {
        val postOptionsSheet =
            PostOptionsSheet()

        postOptionsSheet.setListener(object : PostOptionsSheet.PostOptionsListener {
            override fun onEditClick() {

                // The edit callback asks for delete confirmation, and deletePost runs with the row
                // position only when the user confirms.
                DialogUtils.showDeletePostDialog(this@SearchPostActivity) {
                    // Fetching the post detail runs only after the user confirms in
                    // DialogUtils.showDeletePostDialog.
                    mPresenter.deletePost(postItem.postId, position)
                }

            }
            override fun onDeleteClick() {
                // The delete callback opens the editor for this post directly, with no dialog.
                PostActionHelper.openEditPost(
                    this@SearchPostActivity,
                    postItem, 0, 0
                )
            }
        })
        postOptionsSheet.show(
            supportFragmentManager,
            postOptionsSheet.tag
        )
    }

    override fun onCommentClick(topicName: String, postId: Int) {
        val intent = Intent(this, SpecificPostsActivity::class.java)
        // The topic screen is opened with content type 2, using postId as its content id and
        // topicName as its title.
        intent.putExtra("key_content_type", 2)
        intent.putExtra(
            "key_content_name", topicName)
        intent.putExtra(
            "key_content_id", postId)
        startActivity(intent)
    }

    override fun showLoading() {
        // Loading hides the list and the not-found layout, so only the shimmer is visible.
        sflShimmer.visibility = View.VISIBLE
        rvSearchedPosts.visibility = View.GONE
        llNotFound.visibility = View.GONE
    }

    override fun hideLoading() {
        // Only the shimmer is hidden here, so nothing is visible until showSearchResults or
        // showSearchError makes the list or the not-found layout visible.
        sflShimmer.visibility = View.GONE
    }

    override fun removePost(postIndex: Int) {
        mPostAdapter.removePost(postIndex)
    }

    override fun undoVote(position : Int, isFollowing: Boolean) {
        // The error is shown first, then the adapter rolls the row back.
        showErrorRes(R.string.error_occurred_label)
        mPostAdapter.undoVote(position, isFollowing)
    }

    override fun restoreVote(position : Int, isPositiveVote: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        mPostAdapter.restoreVote(position, isPositiveVote)
    }

    override fun showSearchError() {
        rvSearchedPosts.visibility = View.GONE
        llNotFound.visibility = View.VISIBLE
    }

    override fun showSearchResults(posts: ArrayList<PostItem>) {
        // An empty list shows the not-found layout and keeps the previous adapter, which stays
        // attached but hidden.
        if(posts.isEmpty()) {
            showSearchError()
        } else {
            rvSearchedPosts.visibility = View.VISIBLE
            llNotFound.visibility = View.GONE
            // Each non-empty result replaces both the adapter and the layout manager instead of
            // updating the existing list, and the new adapter reports clicks back to this
            // activity.
            mPostAdapter =
                CampusPostAdapter(
                    posts, this)
            mLayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvSearchedPosts.layoutManager = mLayoutManager
            rvSearchedPosts.adapter = mPostAdapter
            // The divider decoration is added only once, so repeated searches reuse it.
            if (rvSearchedPosts.itemDecorationCount == 0)
                rvSearchedPosts.addItemDecoration(
                    PostDividerDecoration())
        }
    }

}
