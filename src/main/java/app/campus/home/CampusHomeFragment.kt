/*
 * Shows the campus feed as a RecyclerView whose index 0 holds headerItem and whose later rows are
 * posts appended page by page. onViewCreated builds a ProfilePresenter by hand from factories,
 * attaches this fragment as its view and requests the first page. The presenter then reports back
 * through showPosts, showTotalCount, the vote rollbacks, removePost, showEmptyState and
 * hideRefreshing. Paging depends on nextCursor and isLoadingMore, which the scroll listener reads
 * and these callbacks update. onResume applies changes that other screens left in the cache store
 * or in the presenter's localStorage.
 */
package app.campus.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.createpost.view.CreatePostActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import app.forum.model.PostItem
import app.forum.model.VoteInfo
import app.forum.model.VoteType
import app.report.PostReportModel
import app.feature.post.dialogclick.PostOptionsSheet
import app.feature.report.ui.ReportIssueFragment
import app.mvp.base.BaseFragment
import app.di.common.CompositeDisposableProvider
import app.util.CountHelper
import app.profile.mvp.ProfilePresenter
import app.profile.mvp.ProfileView
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.PostActionHelper
import app.ui.common.listeners.ResultCallback
import app.ui.post.TimestampListener
import app.ui.post.PostDividerDecoration
import app.di.AppComponent
import app.campus.factory.CampusPresenterFactory
import app.campus.factory.AppEventTrackerFactory
import app.campus.factory.CoreApiHelperFactory
import app.campus.factory.LocalStorageFactory
import app.campus.factory.ProfileConstants
import dagger.internal.DoubleCheck
import kotlinx.android.synthetic.main.fragment_campus_home.*
import java.util.ArrayList
import java.util.Objects

class CampusHomeFragment : BaseFragment(), TimestampListener, ProfileView {

    /**
     * One instance is reused for the whole feed: it is inserted at index 0, changed in place, then
     * reassigned to slot 0 and notified.
     */
    val headerItem = CampusHeaderItem()

    companion object {
        const val VIEW_TYPE_HEADER = 0
    }

    /**
     * While true, the scroll listener requests no more pages. It becomes true for a request in
     * progress, an empty page, the empty state or a failed refresh, and only a non-empty showPosts
     * resets it.
     */
    var isLoadingMore: Boolean = false
    lateinit var mPresenter: ProfilePresenter
    /**
     * Holds the createdAt of the last appended post and is passed to onSearch; null asks for the
     * first page.
     */
    var nextCursor: String? = null
    /**
     * The adapter receives this same list, so every change here must be followed by the matching
     * notify call.
     */
    val feedItems = arrayListOf<FeedItem>()
    lateinit var homeAdapter: PostAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    override fun onPostClick(postItem: PostItem, position: Int) {
        val dialog = PostOptionsSheet()
        // The edit callback asks for delete confirmation and then deletes through the presenter,
        // while the delete callback opens the edit screen.
        dialog.setListener(object : PostOptionsSheet.PostOptionsListener {
            override fun onEditClick() {
                DialogUtils.showDeletePostDialog(requireContext()) {
                    mPresenter.deletePost(postItem.postId, position)
                }
            }

            override fun onDeleteClick() {
                PostActionHelper.openEditPost(requireContext(), postItem, position, 0)
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun onShareClick(postId: String, isUp: Boolean, position: Int) {
        // The VoteType is built from isUp, and the adapter position is passed along so the
        // presenter's callbacks can find the row.
        mPresenter.votePost(VoteType(isUp), postId, position)
    }

    override fun onCommentClick(topicName: String, position: Int) {
        startActivity(SpecificPostsActivity.createIntent(requireContext(), 2, topicName, position))
    }

    override fun onLikeClick(postId: String, isLike: Boolean, position: Int) {
        mPresenter.removeVote(postId, isLike, position)
    }

    override fun onLinkClick(postId: String) {
        val bottomSheet = ReportIssueFragment()
        val bundle = Bundle()
        bundle.putString("key_post_id", postId)
        bottomSheet.arguments = bundle
        // Once a report model comes back, the sheet is dismissed before the report goes to the
        // presenter.
        bottomSheet.setReportListener(object : ResultCallback<PostReportModel> {
            override fun onResult(t: PostReportModel) {
                bottomSheet.dismiss()
                mPresenter.reportPost(t)
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    override fun onLikeToggled(postItem: PostItem, position: Int, shouldFocus: Boolean) {
        val context = requireContext()
        // The post, its adapter position and the focus flag travel as extras to the details
        // screen.
        val intent = Intent(context, PostDetailsActivity::class.java).apply {
            putExtra("key_post_details_item", postItem)
            putExtra("key_post_position", position)
            putExtra("key_should_focus", shouldFocus)
        }
        context.startActivity(intent)
    }

    override fun onAuthorClick(userId: String, username: String) {
        startActivity(ProfileActivity.newIntent(requireContext(), userId, username))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_campus_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val injector = KampusApplication.instance.appComponent
        Objects.requireNonNull(injector)
        val profileConstants = ProfileConstants()

        val compositeDisposableComponent = CountHelper.createBaseModule(injector, AppComponent::class.java)
        val compositeDisposableProvider =
            CompositeDisposableProvider(compositeDisposableComponent)

        val profilePresenterFactory = CampusPresenterFactory(
            profileConstants,
            DoubleCheck.provider(compositeDisposableProvider),
            LocalStorageFactory(injector),
            AppEventTrackerFactory(injector),
            CoreApiHelperFactory(injector)
        )

        // DoubleCheck.provider memoizes the factory's result, but a new provider is made on each
        // call here, so every onViewCreated gets a fresh presenter.
        mPresenter = DoubleCheck.provider(profilePresenterFactory).get()

        // The view must be attached before any request, so that the presenter's callbacks have a
        // target.
        mPresenter.attachView(this)

        // The header goes in before the adapter is created, so it is adapter position 0 from the
        // first layout.
        feedItems.add(0, headerItem)
        homeAdapter = PostAdapter(feedItems, this)
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWallPosts.layoutManager = mLayoutManager
        rvWallPosts.adapter = homeAdapter
        rvWallPosts.addItemDecoration(PostDividerDecoration())
        KampusApplication.instance.appComponent.sessionStore.logBasicEvent("home_page_land")
        showLoading()
        // A null cursor requests the first page; the results arrive later through showPosts.
        mPresenter.onSearch(null)
        mPresenter.loadMore()
        srlCampus.setOnRefreshListener(CampusRefreshListener(this))
        tvCircleliner.setOnClickListener(RetryClickListener(this))

        rvWallPosts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This acts only once the list cannot scroll further down and scrolling has
                // stopped.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A feed with fewer than 20 items, header included, never asks for more. For
                    // example, the header plus 19 posts is 20 and qualifies.
                    if (!isLoadingMore && feedItems.size >= 20) {
                        // The zero-based index plus one gives a count. With 21 items and index 20
                        // visible, 21 equals the size, so the next page is requested.
                        val lastViewPosition = mLayoutManager.findLastVisibleItemPosition() + 1
                        if (lastViewPosition == feedItems.size) {
                            isLoadingMore = true
                            mPresenter.onSearch(nextCursor)
                        }
                    }
                }
            }
        })

        ivLeaderboard.setOnClickListener(LeaderboardClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        val sessionStoreInjector =
            KampusApplication.instance.appComponent.cacheStore
        // A pending deletion wins. In that case a pending meta update stays stored and is applied
        // on a later resume.
        if (sessionStoreInjector.contains("key_item_deleted")) {
            val position = sessionStoreInjector.getInt("key_item_deleted")
            // The position comes from the screen that deleted the post, and later rows are then
            // notified so their positions rebind.
            feedItems.removeAt(position)
            homeAdapter.notifyItemRemoved(position)
            homeAdapter.notifyItemRangeChanged(position, feedItems.size)
            sessionStoreInjector.remove("key_item_deleted")
        } else if (mPresenter.localStorage.contains("key_updated_post_meta")) {
            // If nothing can be read, the let block below is skipped and the key is still removed.
            val meta =
                mPresenter.localStorage.getObject(
                    "key_updated_post_meta",
                    PostModelStore()
                )

            meta?.let { postMetaContainer ->
                feedItems.forEach {
                    // Rows are matched by postId, but the row that gets redrawn is the stored
                    // postPosition.
                    if (it is PostItem && it.postId == postMetaContainer.postId) {

                        postMetaContainer.vote?.let { vote ->
                            it.vote.userVoteType = vote.userVoteType
                            it.vote.downVoteCount = vote.downVoteCount
                            it.vote.upVoteCount = vote.upVoteCount
                        }

                        // The comment count is taken from the stored cachedPosition field.
                        it.totalCommentCount = postMetaContainer.cachedPosition
                        homeAdapter.notifyItemChanged(postMetaContainer.postPosition)
                    }
                }
            }
            // Removing the key makes the update apply only once.
            mPresenter.localStorage.remove("key_updated_post_meta")

        }
    }

    override fun showLoading() {
        sflShimmer.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        sflShimmer.visibility = View.GONE
    }

    /**
     * Runs after a failed vote removal and adds one back to the up or down count. The item at
     * position must be a PostItem, or the cast throws.
     */
    override fun restoreVote(position: Int, isLiked: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        if (isLiked) {
            adjustUpvotes((feedItems[position] as PostItem).vote, +1)
        } else {
            adjustDownvotes((feedItems[position] as PostItem).vote, +1)
        }
        homeAdapter.notifyItemRangeChanged(position, 1)
    }

    /**
     * Runs after a failed vote. It subtracts one from the chosen count and clears the user's vote
     * type, so the row shows no vote.
     */
    override fun undoVote(position: Int, isFollowing: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        if (isFollowing) {
            adjustUpvotes((feedItems[position] as PostItem).vote, -1)
            (feedItems[position] as PostItem).vote.userVoteType = null
        } else {
            adjustDownvotes((feedItems[position] as PostItem).vote, -1)
            (feedItems[position] as PostItem).vote.userVoteType = null
        }
        homeAdapter.notifyItemRangeChanged(position, 1)
    }

    override fun removePost(position: Int) {
        feedItems.removeAt(position)
        // Removing the row and rebinding the ones after it keeps the positions captured by the
        // click callbacks current.
        homeAdapter.notifyItemRangeRemoved(position, 1)
        homeAdapter.notifyItemRangeChanged(position, feedItems.size)
    }

    override fun showPosts(isApiPaginated: Boolean, postItems: ArrayList<PostItem>) {
        // An empty page stops scroll paging until a later call delivers posts.
        if (postItems.isEmpty()) {
            isLoadingMore = true
        } else {
            if (isApiPaginated) {
                llNotFound.visibility = View.GONE
                isLoadingMore = false
                this.feedItems.addAll(postItems)
                // The list was just extended with at least one post, so the last item is a
                // PostItem and can supply the cursor.
                nextCursor = (this.feedItems[this.feedItems.lastIndex] as PostItem).createdAt
                // The insert is reported from index 1, just after the header. This matches where
                // the posts landed only when the header was the sole item before.
                homeAdapter.notifyItemRangeInserted(1, postItems.size)
            } else {
                llNotFound.visibility = View.GONE
                isLoadingMore = false
                // The old size is the index of the first new post. For example, 21 items plus 20
                // posts are reported as inserted at 21 through 40.
                val holdPos = this.feedItems.size
                this.feedItems.addAll(postItems)
                nextCursor = postItems[postItems.lastIndex].createdAt
                homeAdapter.notifyItemRangeInserted(holdPos, postItems.size)
            }
        }
    }

    fun updateHeaderTitle(title: String?) {
        // Nothing changes unless the header is still at index 0.
        if (feedItems[0] is CampusHeaderItem) {
            headerItem.headerTitle = title
            feedItems[0] = headerItem
            homeAdapter.notifyItemChanged(0)
        }
    }

    @JvmOverloads
    fun reloadFeed(isPartialRefresh: Boolean = feedItems.size > 1) {
        nextCursor = null
        val size = feedItems.size
        if (isPartialRefresh) {
            feedItems.clear()
            homeAdapter.notifyItemRangeRemoved(0, size)
            feedItems.add(0, headerItem)
            homeAdapter.notifyItemInserted(0)
        }

        showLoading()
        mPresenter.onSearch(nextCursor)
    }

    /**
     * Stops paging and, when only the header is present, shows the no-internet empty state.
     */
    override fun hideRefreshing() {
        isLoadingMore = true
        if (feedItems.size <= 1) {
            llNotFound.visibility = View.VISIBLE
            ivEmptyState.setImageResource(R.drawable.no_internet)
            tvEmptyState.text = getString(R.string.text_empty_state_no_internet)
        }
    }

    override fun showTotalCount(totalCount: Long) {
        // The count is always stored on the header, but the row is redrawn only if the header sits
        // at index 0.
        headerItem.headerCount = totalCount
        if (feedItems[0] is CampusHeaderItem) {
            feedItems[0] = headerItem
            homeAdapter.notifyItemChanged(0)
        }
    }

    override fun onTimestamp(departmentMemberCount: Long) {

        // Opens post creation with type 1 and the member count received from the callback.
        val intent = Intent(requireContext(), CreatePostActivity::class.java).apply {
            putExtra("key_post_type", 1)
            putExtra("key_department_member_count", departmentMemberCount)
        }
        startActivity(intent)
    }

    /**
     * Stops paging and shows the not-found state only when no posts are listed.
     */
    override fun showEmptyState() {
        isLoadingMore = true
        if (feedItems.size <= 1) {
            llNotFound.visibility = View.VISIBLE
            ivEmptyState.setImageResource(R.drawable.ic_not_found)
            tvEmptyState.text = getString(R.string.campus_empty_state)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases this fragment from the presenter that was attached in onViewCreated.
        mPresenter.detachView()
    }

    // Shifts the down-vote count of a post by the given amount
    private fun adjustDownvotes(vote: VoteInfo, delta: Int) {
        vote.downVoteCount += delta
    }

    // Shifts the up-vote count of a post by the given amount
    private fun adjustUpvotes(vote: VoteInfo, delta: Int) {
        vote.upVoteCount += delta
    }
}
