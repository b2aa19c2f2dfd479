/*
 * Builds a scrollable explore feed made of a header row, a trending-topics row and pages of posts,
 * all held in one list that backs a RecyclerView adapter. Loading runs as a chain of calls:
 * loadTopics leads to showTrendingTopics, which calls loadPosts(null), whose pages arrive in
 * showTopics and are appended. Later pages use lastPostId as a cursor and are requested from the
 * scroll listener, which the isLoading flag gates. Adapter callbacks turn into presenter calls or
 * new screens, and vote failures come back to restoreVote and undoVote by list position. Each time
 * the screen resumes, it applies deletions or post changes that other screens have stored.
 */
package app.explore.feed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.reflect.TypeToken
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import app.util.CountHelper
import app.campus.home.CampusHeaderItem
import app.campus.home.FeedItem
import app.campus.feed.adapter.CampusFeedAdapter
import app.explore.contract.ExplorePresenter
import app.explore.contract.ExploreView
import app.explore.marker.DaggerSearchComponent
import app.explore.model.TrendingTopicsItem
import app.feature.post.dialogclick.PostOptionsSheet
import app.feature.report.ui.ReportIssueFragment
import app.explore.feed.PostView
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.model.dto.UpdatedPostMetaEntity
import app.mvp.base.BaseFragment
import app.post.topic.model.PostTopic
import app.report.PostReportModel
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.PostActionHelper
import app.ui.common.listeners.ResultCallback
import app.ui.post.PostDividerDecoration
import app.ui.post.PostListener

class ExploreFragment : BaseFragment(), ExploreView, PostListener {

    /**
     * Blocks scroll-triggered paging while true; it is set when a page is requested, after an
     * empty page and after any error, and only a non-empty page clears it.
     */
    private var isLoading = false
    /**
     * Cursor for the next page, taken from the createdAt of the last appended post; null asks for
     * the first page.
     */
    private var lastPostId: String? = null
    /**
     * This same header instance is put back at index 0 by onViewCreated, refreshFeed and
     * updateHeader.
     */
    val headerItem = CampusHeaderItem().apply { headerCount = -1 }
    private lateinit var presenter: ExplorePresenter
    lateinit var adapter: CampusFeedAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Order is the header at 0, then the TrendingTopicsItem at 1 once topics arrive, then posts;
     * positions passed in by adapter callbacks index this list.
     */
    val postItems: ArrayList<FeedItem> = ArrayList<FeedItem>()
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * TrendingTopicsItem wraps this list itself, and refreshFeed clears it before topics reload.
     */
    private val topics: ArrayList<PostTopic> = ArrayList<PostTopic>()

    /**
     * Adds one back to the up or down count chosen by isLiked, then rebinds that single row; the
     * entry at position must be a PostItem or the cast throws.
     */
    override fun restoreVote(position: Int, isLiked: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        if (isLiked) {
            CountHelper.adjustUpVoteCount((postItems.get(position) as PostItem).vote, 1)
        } else {
            CountHelper.adjustDownVoteCount((postItems.get(position) as PostItem).vote, 1)
        }
        adapter.notifyItemRangeChanged(position, 1)
    }

    /**
     * Takes one off the count chosen by isBookmarked, clears the user's vote type and rebinds the
     * row.
     */
    override fun undoVote(position: Int, isBookmarked: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        if (isBookmarked) {
            CountHelper.adjustUpVoteCount((postItems.get(position) as PostItem).vote, -1)
            (postItems.get(position) as PostItem).vote.userVoteType = null
        } else {
            CountHelper.adjustDownVoteCount((postItems.get(position) as PostItem).vote, -1)
            (postItems.get(position) as PostItem).vote.userVoteType = null
        }
        adapter.notifyItemRangeChanged(position, 1)
    }

    /**
     * After the removal, rows from position onward are rebound so that each keeps the right
     * position for its callbacks; removing index 3 from 10 entries leaves 9, and rows 3 and later
     * rebind.
     */
    override fun removePost(position: Int) {
        postItems.removeAt(position)
        adapter.notifyItemRangeRemoved(position, 1)
        val size: Int = postItems.size
        adapter.notifyItemRangeChanged(position, size)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View =
        layoutInflater.inflate(R.layout.fragment_explore, viewGroup, false)

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached in onDestroy, while onViewCreated attaches a newly built one
        // each time the view is created.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        presenter = DaggerSearchComponent.builder()
            .appComponent(KampusApplication.instance.appComponent).build().presenter().get()
        presenter.attachView(this)

        // Clearing first keeps a recreated view from showing the earlier entries twice; the header
        // always goes back at index 0.
        postItems.clear()
        topics.clear()
        postItems.add(0, headerItem)
        adapter = CampusFeedAdapter(postItems, this)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).addItemDecoration(
            PostDividerDecoration()
        )

        // Starts the load chain; posts are requested only after the topics come back.
        presenter.loadTopics()
        swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srlCampus)
        swipeRefreshLayout.setOnRefreshListener(CampusRefreshListener(this))

        // Loads the next page once the list is scrolled to its last item
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when the list can't scroll further down, has come to rest, and no
                // request is pending.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                    // Needs at least 21 entries, for example header, trending row and 19 posts; a
                    // shorter list is treated as having no further page.
                    if (postItems.size - 1 >= 20) {
                        // The final entry must be on screen, so the last visible position plus one
                        // equals the list size.
                        if (layoutManager.findLastVisibleItemPosition() + 1 == postItems.size) {
                            isLoading = true
                            presenter.loadPosts(lastPostId)
                        }
                    }
                }

            }
        })
    }


    /**
     * Inserts at index 1, so the header must already sit at 0; the first page of posts is
     * requested only after this.
     */
    override fun showTrendingTopics(trendingTopics: ArrayList<PostTopic>) {
        topics.addAll(trendingTopics)
        val trendingItem: TrendingTopicsItem = TrendingTopicsItem(topics)
        postItems.add(1, trendingItem)
        adapter.notifyItemInserted(1)

        presenter.loadPosts(null)
    }

    /**
     * The parameter postItems shadows the field, and this.postItems is the feed list; an empty
     * page sets isLoading, which stops any further paging.
     */
    override fun showTopics(fromCache: Boolean, postItems: ArrayList<PostItem>) {
        if (postItems.isEmpty()) {
            isLoading = true
            return
        }
        if (!fromCache) {
            requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility = View.GONE
            isLoading = false
            val startPosition: Int = this.postItems.size
            this.postItems.addAll(postItems)
            // Cursor comes from the newest page's last post.
            lastPostId = postItems.last().createdAt
            adapter.notifyItemRangeInserted(startPosition, postItems.size)
            return
        }
        requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility = View.GONE
        isLoading = false
        val startPosition: Int = this.postItems.size
        this.postItems.addAll(postItems)
        // On a cached page the cursor is read from the last feed entry, which must be a PostItem.
        lastPostId = (this.postItems.last() as PostItem).createdAt
        adapter.notifyItemRangeInserted(startPosition, postItems.size)
    }

    /**
     * In the sheet, onEditClick asks for confirmation and then deletes the post at this position,
     * while onDeleteClick opens the editor with target 1.
     */
    override fun onPostClick(postItem: PostItem, position: Int) {
        val postOptionsSheet = PostOptionsSheet()
        val listener = object : PostOptionsSheet.PostOptionsListener {
            override fun onEditClick() {
                DialogUtils.showDeletePostDialog(requireContext()) {
                    presenter.deletePost(
                        postItem.postId,
                        position
                    )
                }
            }

            override fun onDeleteClick() {
                PostActionHelper.openEditPost(requireContext(), postItem, position, 1)
            }
        }
        postOptionsSheet.setListener(listener)
        postOptionsSheet.show(childFragmentManager, postOptionsSheet.tag)
    }

    override fun onLikeClick(postId: String, isLiked: Boolean, position: Int) {
        // onLikeClick removes the vote through the presenter, passing isLiked and the row
        // position.
        presenter.removeVote(postId, isLiked, position)
    }

    override fun onShareClick(
        postId: String,
        isUpvote: Boolean,
        position: Int
    ) {
        // onShareClick casts a vote built from isUpvote for the post at this position.
        presenter.votePost(VoteType(isUpvote), postId, position)
    }

    override fun onAuthorClick(userId: String, username: String) {
        startActivity(ProfileActivity.newIntent(requireContext(), userId, username))
    }

    /**
     * Header Actions
     */

    override fun onPostAction(topic: PostTopic) {
        // Logs the tapped topic's id under the event name below, then opens that topic's posts.
        val bundle = Bundle()
        bundle.putInt("topic_id", topic.topicId)
        KampusApplication.instance.appComponent.sessionStore.logEvent(
            "clicked_explore_topic",
            bundle
        )
        // The 2 passed here and in onCommentClick is the same target value used for "key_target"
        // in onLoadMore.
        startActivity(
            SpecificPostsActivity.createIntent(
                requireContext(),
                2,
                topic.topicName,
                topic.topicId
            )
        )
    }

    /**
     * Opens the topic screen with key_target 2, while onRefresh opens the same screen with 1.
     */
    override fun onLoadMore() {
        val intent: Intent = Intent(requireContext(), PostTopicActivity::class.java)
        intent.putExtra("key_target", 2)
        startActivity(intent)
    }

    /**
     * Passes the row position where onPostAction passes a topic id.
     */
    override fun onCommentClick(topicName: String, position: Int) {
        startActivity(
            SpecificPostsActivity.createIntent(
                requireContext(),
                2,
                topicName,
                position
            )
        )
    }

    override fun onRefresh() {
        val intent: Intent = Intent(requireContext(), PostTopicActivity::class.java)
        intent.putExtra("key_target", 1)
        startActivity(intent)
    }

    override fun showLoading() {
        // Shows the shimmer in place of the list until hideLoading swaps them back.
        requireView().findViewById<ShimmerFrameLayout>(R.id.sflShimmer).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).visibility = View.GONE
    }

    override fun hideLoading() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.sflShimmer).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // Asks for the first page with no cursor.
        presenter.loadPosts(null)
    }

    override fun showErrorState() {
        // The not-found view appears only while the list holds at most the header and trending
        // row, so a failed later page leaves the loaded posts in place.
        isLoading = true
        if (postItems.size <= 2) {
            requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivEmptyState)
                .setImageResource(R.drawable.ic_not_found)
            requireView().findViewById<TextView>(R.id.tvEmptyState)
                .setText(R.string.network_empty_state)

        }
    }

    override fun showNetworkError() {
        // Same rule as showErrorState, but with the no-internet image and text.
        isLoading = true
        if (postItems.size <= 2) {
            requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivEmptyState)
                .setImageResource(R.drawable.no_internet)
            requireView().findViewById<TextView>(R.id.tvEmptyState)
                .setText(R.string.text_empty_state_no_internet)

        }

    }

    override fun onLinkClick(postId: String) {
        // Opens the report dialog for this post id; on a result it closes the dialog and sends the
        // report to the presenter.
        val reportIssueFragment = ReportIssueFragment()
        val bundle: Bundle = Bundle()
        bundle.putString("key_post_id", postId)
        reportIssueFragment.arguments = bundle
        reportIssueFragment.setReportListener(object : ResultCallback<PostReportModel> {
            override fun onResult(t: PostReportModel) {
                reportIssueFragment.dismiss()
                presenter.reportPost(t)
            }

        })
        reportIssueFragment.show(childFragmentManager, reportIssueFragment.tag)
    }

    override fun onLikeToggled(postItem: PostItem, position: Int, shouldFocus: Boolean) {
        // Opens post details with the item, its list position and the focus flag.
        val intent = Intent(requireContext(), PostDetailsActivity::class.java)
        intent.putExtra("key_post_details_item", postItem)
        intent.putExtra("key_post_position", position)
        intent.putExtra("key_should_focus", shouldFocus)
        requireContext().startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that changes made on other screens show up once the user
        // returns.
        handleResultUpdates()
    }

    companion object {

        const val POST_LIST_START: Int = 0
    }

    // Applies deletions and post updates stored by other screens
    private fun handleResultUpdates() {
        // A stored deletion takes priority, so each resume applies at most one kind of update and
        // the other stays stored until a later resume.
        if (KampusApplication.instance.appComponent.cacheStore.contains(
                "key_item_deleted"
            )
        ) {
            val position: Int =
                KampusApplication.instance.appComponent.cacheStore.getInt("key_item_deleted")
            // The stored position indexes postItems directly; removeAt throws if it is out of
            // range.
            postItems.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, postItems.size)
            // Removing the key keeps the deletion from being applied again.
            KampusApplication.instance.appComponent.cacheStore.remove("key_item_deleted")
        } else if (presenter.localStorage.contains(
                "key_updated_post_meta"
            )
        ) {
            val postMeta: UpdatedPostMetaEntity? =
                presenter.localStorage.getObject(
                    "key_updated_post_meta",
                    PostView()
                )
            if (postMeta != null)
                // Matches by postId but rebinds the row at postMeta.postPosition, not at the index
                // where the match was found.
                for (item: FeedItem in postItems)
                    if (item is PostItem &&
                        item.postId == postMeta.postId
                    ) {
                        // Vote fields are copied only when the stored meta has a vote.
                        postMeta.vote?.let {
                            item.vote.userVoteType = it.userVoteType
                            item.vote.downVoteCount = it.downVoteCount
                            item.vote.upVoteCount = it.upVoteCount
                        }
                        item.totalCommentCount = postMeta.cachedPosition
                        item.hasAcceptedAnswer = postMeta.isPending
                        adapter.notifyItemChanged(postMeta.postPosition)
                    }
            // The key is removed even when nothing was read or no post matched.
            presenter.localStorage.remove("key_updated_post_meta")
        }
    }

    /**
     * Puts the shared header at index 0, replacing an existing header there or inserting one ahead
     * of the other rows; postItems[0] throws on an empty list.
     */
    fun updateHeader(headerTitle: String) {
        headerItem.headerTitle = headerTitle
        val header: FeedItem = postItems[0]
        if (header is CampusHeaderItem) {
            postItems[0] = headerItem
            adapter.notifyItemChanged(0)
        } else {
            postItems.add(0, headerItem)
            adapter.notifyItemInserted(0)
        }
        requireView().findViewById<RecyclerView>(R.id.rvCampusPosts).scrollToPosition(0)

    }

    /**
     * Resets the cursor, empties the list and reports the old size as removed, puts the header
     * back, then restarts the topics and posts chain; isLoading stays as it was until the next
     * non-empty page arrives.
     */
    fun refreshFeed() {
        showLoading()
        lastPostId = null
        val size: Int = postItems.size
        postItems.clear()
        topics.clear()
        adapter.notifyItemRangeRemoved(0, size)
        postItems.add(0, headerItem)
        adapter.notifyItemInserted(0)
        presenter.loadTopics()

    }
}
