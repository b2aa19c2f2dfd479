/*
 * Shows a user's profile screen and the user's posts. The presenter calls back through the
 * ProfileDetailView methods. showUserEditor or showUserDetail fills the header and sets
 * isOwnProfile, and that flag decides whether institutes open in the editor and whether a changed
 * picture triggers a reload. Posts accumulate in one list that the adapter is given. showPosts
 * appends each page and re-arms the scroll listener that asks for the next page. Deletions made on
 * other screens come back through the app cache store, and editor results come back through
 * onActivityResult.
 */
package com.evneto.user.ui.core.profile.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.feature.post.dialogclick.PostOptionsSheet
import app.feature.report.ui.ReportIssueFragment
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.picture.viewer.ShowPictureFragment
import app.profile.ProfileInfo
import app.profile.detail.ProfileDetailView
import app.profile.detail.contract.CoreApiHelperProvider
import app.profile.detail.contract.EventTrackerProvider
import app.profile.detail.contract.LocalStorageProvider
import app.profile.detail.contract.ProfileConstants
import app.profile.detail.contract.ProfilePresenterProvider
import app.profile.detail.model.InstituteInfo
import app.profile.presenter.ProfilePresenter
import app.profile.ui.EditInstituteClickListener
import app.profile.ui.EditPictureClickListener
import app.profile.ui.EditProfileClickListener
import app.profile.ui.InstituteDialogClickListener
import app.profile.ui.InstituteListToggleListener
import app.profile.ui.InstituteViewHolder
import app.profile.ui.PointsClickListener
import app.profile.ui.ProfilePicClickListener
import app.profile.ui.SendMailClickListener
import app.report.PostReportModel
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.PostActionHelper
import app.ui.common.listeners.ResultCallback
import app.ui.post.CampusPostAdapter
import app.ui.post.PostClickListener
import app.ui.post.PostDividerDecoration
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.setStyledText
import app.util.ApiService.Companion.showView
import app.util.CountHelper
import com.bumptech.glide.Glide
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.institute.view.InstituteEditActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import dagger.internal.DoubleCheck
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref

/**
 * A user's profile: the signed-in user's own, with its edit actions, when no other user's id is
 * given; another user's with send mail and the block/report options. The user's posts follow,
 * page by page.
 */
class ProfileActivity : BaseActivity(), ProfileDetailView, ShowPictureFragment.CloseListener,
    InstituteViewHolder.ItemClickListener, PostClickListener {

    /**
     * Built in onCreate and attached to this activity. It is detached in onDestroy.
     */
    lateinit var mPresenter: ProfilePresenter
    /**
     * Assigned only in showProfile, so reading it before the presenter first answers throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileInfo: ProfileInfo
    @JvmField var profileId: String? = null
    @JvmField var profileUsername: String? = null
    /**
     * True only when the last loaded profile says isBlocked == true. A null flag counts as not
     * blocked.
     */
    @JvmField var isBlocked = false
    /**
     * Set by showUserEditor and cleared by showUserDetail. Institute clicks and the picture reload
     * in onRestart depend on it.
     */
    private var isOwnProfile = false
    /**
     * The same list is handed to the adapter. showPosts appends to it before notifying the adapter
     * of the inserted range.
     */
    @JvmField val posts = ArrayList<PostItem>()
    lateinit var postAdapter: CampusPostAdapter
    /**
     * Starts false, so scrolling cannot ask for a page until showPosts reports that more data
     * exists.
     */
    private var hasMorePosts = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val appComponent = KampusApplication.instance.appComponent
        // The DoubleCheck wrapper is used for a single get(), so each onCreate builds a new
        // presenter with its own composite.
        mPresenter = DoubleCheck.provider(
            ProfilePresenterProvider(
                ProfileConstants,
                DoubleCheck.provider(
                    CompositeDisposableProvider(
                        CountHelper.createBaseModule(appComponent, AppComponent::class.java)
                    )
                ),
                LocalStorageProvider(appComponent),
                EventTrackerProvider(appComponent),
                CoreApiHelperProvider(appComponent)
            )
        ).get()
        // The view is attached before refreshProfile and loadPosts run, so their callbacks have a
        // view to reach.
        mPresenter.attachView(this)

        // Without a profile in the extras the signed-in user's own is shown.
        if (intent.hasExtra("key_profile_id")) {
            // key_profile_id takes precedence over key_profile_info. With neither extra, profileId
            // stays null and the presenter's userId is null.
            profileId = intent.getStringExtra("key_profile_id")
            profileUsername = intent.getStringExtra("key_profile_username")
        } else if (intent.hasExtra("key_profile_info")) {
            val info = intent.getSerializableExtra("key_profile_info") as ProfileInfo
            profileId = info.userId
            profileUsername = info.fullName
        }

        // This title is provisional; showProfile replaces it with the loaded full name.
        setupToolbarTitle(findViewById(R.id.toolbar), profileUsername ?: getString(R.string.profile))

        mPresenter.userId = profileId
        mPresenter.refreshProfile()

        postAdapter = CampusPostAdapter(posts, this)
        val rvPosts = findViewById<RecyclerView>(R.id.rvPosts)
        rvPosts.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPosts.adapter = postAdapter
        rvPosts.addItemDecoration(PostDividerDecoration())
        // The next page is asked for at the end of the profile, only after a full page; the flag
        // is cleared first so one page is not asked for twice.
        findViewById<NestedScrollView>(R.id.nsvProfile).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
                if (hasMorePosts && !view.canScrollVertically(1)) {
                    hasMorePosts = false
                    // This call asks for the next page. The first page is requested separately at
                    // the end of onCreate.
                    mPresenter.loadPosts()
                }
            })
        mPresenter.loadPosts()
    }

    override fun onResume() {
        super.onResume()
        // A post deleted on its details screen leaves its row position behind; one left by a
        // screen without this list is no row here.
        val cacheStore = KampusApplication.instance.appComponent.cacheStore
        if (cacheStore.contains("key_item_deleted")) {
            val position = cacheStore.getInt("key_item_deleted")
            // An out-of-range position is ignored. For example, position 5 with 3 posts is
            // dropped, but the key is removed either way, so it is handled only once.
            if (position in posts.indices) postAdapter.removePost(position)
            cacheStore.remove("key_item_deleted")
        }
    }

    override fun onRestart() {
        super.onRestart()
        // A picture changed in the editor opened without a result is left in the cache.
        val cacheStore = KampusApplication.instance.appComponent.cacheStore
        // Only the own profile reacts to this key. Another user's profile leaves it in the cache.
        if (isOwnProfile && cacheStore.contains("key_updated_profile_pic")) {
            cacheStore.remove("key_updated_profile_pic")
            mPresenter.refreshProfile()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5001 is the profile editor, 5002 the institute editor.
        if (resultCode == RESULT_OK && (requestCode == 5001 || requestCode == 5002)) {
            // Any other request code, and any cancelled result, leaves the profile as it is.
            mPresenter.refreshProfile()
        }
    }

    override fun onBackPressed() {
        // While the full-screen picture container is visible, Back closes it instead of leaving
        // the screen.
        if (findViewById<LinearLayout>(R.id.flProfilePicFragment).visibility == View.VISIBLE) {
            onClose()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showUserEditor(data: ProfileInfo) {
        // Setting this flag before showProfile makes the institute clicks and onRestart treat the
        // profile as the user's own.
        isOwnProfile = true
        showProfile(data)
        findViewById<ImageView>(R.id.ivEditPicture).showView()
        findViewById<ImageView>(R.id.ivEditPicture).setOnClickListener(EditProfileClickListener(this))
        findViewById<TextView>(R.id.tvEditProfile).showView()
        findViewById<TextView>(R.id.tvEditProfile).setOnClickListener(EditPictureClickListener(this))
        findViewById<ImageView>(R.id.ivAddInstitute).showView()
        findViewById<ImageView>(R.id.ivAddInstitute).setOnClickListener(EditInstituteClickListener(this))
    }

    override fun showUserDetail(data: ProfileInfo) {
        isOwnProfile = false
        // The comparison maps a null isBlocked to false.
        isBlocked = data.isBlocked == true
        showProfile(data)
        findViewById<TextView>(R.id.tvSendMail).showView()
        findViewById<TextView>(R.id.tvSendMail).setOnClickListener(SendMailClickListener(this))
        findViewById<ImageView>(R.id.ivOptions).showView()
        findViewById<ImageView>(R.id.ivOptions).setOnClickListener(InstituteDialogClickListener(this))
    }

    private fun showProfile(data: ProfileInfo) {
        profileInfo = data
        // A null userId in the response keeps the id the screen was opened with.
        profileId = data.userId ?: profileId
        profileUsername = data.fullName
        supportActionBar?.title = data.fullName

        findViewById<TextView>(R.id.tvUserName).text = data.fullName
        findViewById<TextView>(R.id.tvLevel).text = data.levelName
        // A user who has not chosen a department yet comes without one.
        findViewById<TextView>(R.id.tvDepartmentName).text = data.department?.name
        val tvBio = findViewById<TextView>(R.id.tvBio)
        // A null or empty bio hides the text view, so no blank line is left behind.
        if (data.bio.isNullOrEmpty()) {
            tvBio.hideView()
        } else {
            tvBio.showView()
            tvBio.text = data.bio
        }

        // Each counter shows its number and label in two colours. For example, 0 posts shows 0 in
        // black next to the posts label in grey.
        findViewById<TextView>(R.id.tvPostCount).setStyledText(data.totalPostCount.toString(),
            getString(R.string.lbl_posts), Color.BLACK, Color.GRAY)
        findViewById<TextView>(R.id.tvPointCount).setStyledText(data.points.toString(),
            getString(R.string.kampus_points), Color.BLACK, Color.GRAY)
        findViewById<TextView>(R.id.tvPointCount).setOnClickListener(PointsClickListener(this))
        findViewById<TextView>(R.id.tvAnswerCount).setStyledText(data.totalAcceptedAnswer.toString(),
            getString(R.string.lbl_accepted_answers), Color.BLACK, Color.GRAY)

        val civProfileImage = findViewById<CircleImageView>(R.id.civProfileImage)
        // The click listener is cleared, so a tap set by an earlier refresh that had a picture
        // does not stay.
        if (data.profilePicture.isNullOrEmpty()) {
            civProfileImage.setImageResource(R.drawable.ic_profile_pic_black)
            civProfileImage.setOnClickListener(null)
        } else {
            // The picture value is appended to the fixed image base URL.
            val imageUrl = "https://cdn.images.example/images/" + data.profilePicture
            // The default icon serves both while loading and on failure, so the circle never stays
            // empty.
            Glide.with(this)
                .asDrawable()
                .load(imageUrl)
                .placeholder(R.drawable.ic_profile_pic_black)
                .error(R.drawable.ic_profile_pic_black)
                .into(civProfileImage)
            // A tap shows the picture full screen.
            civProfileImage.setOnClickListener(ProfilePicClickListener(this, imageUrl))
        }
    }

    /**
     * The first two institutes are shown at first; the arrow switches to the whole list and back.
     */
    override fun showInstitutes(instituteInfo: ArrayList<InstituteInfo>) {
        // The no-institutes label is hidden even when the list is empty; in that case llInstitutes
        // is just cleared.
        findViewById<TextView>(R.id.tvNoInstitutes).hideView()
        val ivDropdownInstitute = findViewById<ImageView>(R.id.ivDropdownInstitute)
        // With 5 institutes, the first 2 are copied into a new list and the down arrow appears.
        // With 2 or fewer, the arrow is hidden and the full list is shown.
        if (instituteInfo.size > 2) {
            val visibleInstitutes = ArrayList(instituteInfo.subList(0, 2))
            // The BooleanRef is a mutable flag shared with the toggle listener. It starts true
            // because the shortened list is what is shown first.
            val isShortenedInstituteListShown = Ref.BooleanRef()
            isShortenedInstituteListShown.element = true
            ivDropdownInstitute.setImageResource(R.drawable.ic_arrow_down)
            ivDropdownInstitute.showView()
            ivDropdownInstitute.setOnClickListener(InstituteListToggleListener(
                isShortenedInstituteListShown, this, instituteInfo, visibleInstitutes))
            setupInstituteList(visibleInstitutes)
        } else {
            ivDropdownInstitute.hideView()
            setupInstituteList(instituteInfo)
        }
    }

    fun setupInstituteList(institutes: ArrayList<InstituteInfo>) {
        val llInstitutes = findViewById<LinearLayout>(R.id.llInstitutes)
        // Clearing first makes each call replace the rows rather than append to them, which the
        // toggle relies on when it switches lists.
        llInstitutes.removeAllViews()
        for (institute in institutes) {
            // The row is inflated without attaching it, so that addView adds it exactly once.
            val holder = InstituteViewHolder(
                layoutInflater.inflate(R.layout.item_institute, llInstitutes, false), this)
            holder.bind(institute)
            llInstitutes.addView(holder.itemView)
        }
    }

    /**
     * Only the own institutes open in the editor.
     */
    override fun onItemClick(instituteInfo: InstituteInfo) {
        if (isOwnProfile) {
            val intent = Intent(this, InstituteEditActivity::class.java)
            intent.putExtra("key_edit_institute_info", instituteInfo)
            // Request 5002 makes onActivityResult reload the profile when the editor returns
            // RESULT_OK.
            startActivityForResult(intent, 5002)
        }
    }

    /**
     * Appends a page of the user's posts.
     */
    override fun showPosts(hasMoreData: Boolean, data: ArrayList<PostItem>) {
        // This re-arms the scroll listener only when the server reports another page.
        hasMorePosts = hasMoreData
        val prevCount = posts.size
        posts.addAll(data)
        // Only the new rows are announced. For example, 10 existing posts plus a page of 10
        // inserts positions 10 to 19.
        postAdapter.notifyItemRangeInserted(prevCount, data.size)
    }

    /**
     * A refused vote on the row is taken back.
     */
    override fun undoVote(position: Int, isBlocked: Boolean) {
        postAdapter.undoVote(position, isBlocked)
    }

    /**
     * A vote that could not be taken back counts again.
     */
    override fun restoreVote(position: Int, isFollowing: Boolean) {
        postAdapter.restoreVote(position, isFollowing)
    }

    override fun removePost(position: Int) {
        postAdapter.removePost(position)
    }

    override fun onLikeToggled(postItem: PostItem, viewPosition: Int, shouldFocus: Boolean) {
        // Opens the post details screen with the item, its row position and the focus flag.
        startActivity(Intent(this, PostDetailsActivity::class.java).apply {
            putExtra("key_post_details_item", postItem)
            putExtra("key_post_position", viewPosition)
            putExtra("key_should_focus", shouldFocus)
        })
    }

    override fun onLikeClick(postId: String, isFollowed: Boolean, viewPosition: Int) {
        // The post id, follow state and row position are passed to the presenter. It answers
        // through undoVote, restoreVote or removePost with the same position.
        mPresenter.removeVote(postId, isFollowed, viewPosition)
    }

    override fun onShareClick(postId: String, isUpvote: Boolean, viewPosition: Int) {
        // The boolean is wrapped in a VoteType before the vote is sent, together with the row
        // position.
        mPresenter.votePost(VoteType(isUpvote), postId, viewPosition)
    }

    override fun onLinkClick(postId: String) {
        val reportFragment = ReportIssueFragment.newPostInstance(postId)
        // The sheet is dismissed before the report is submitted, so a later error is shown over
        // the profile.
        reportFragment.setReportListener(object : ResultCallback<PostReportModel> {
            override fun onResult(reportModel: PostReportModel) {
                reportFragment.dismiss()
                mPresenter.submitReport(reportModel)
            }
        })
        reportFragment.show(supportFragmentManager, reportFragment.tag)
    }

    override fun onCommentClick(topicName: String, topicId: Int) {
        // The numeric argument is passed to SpecificPostsActivity.createIntent unchanged.
        startActivity(SpecificPostsActivity.createIntent(this, 2, topicName, topicId))
    }

    /**
     * Every post here is the profile's own user's.
     */
    override fun onAuthorClick(userId: String, username: String) {
    }

    /**
     * The options of an own post: the sheet's Delete row calls onEditClick, its Edit row
     * onDeleteClick.
     */
    override fun onPostClick(post: PostItem, viewPosition: Int) {
        val postOptionsSheet = PostOptionsSheet().apply {
            setListener(object : PostOptionsSheet.PostOptionsListener {
                override fun onEditClick() {
                    DialogUtils.showDeletePostDialog(this@ProfileActivity) {
                        mPresenter.deletePost(post.postId, viewPosition)
                    }
                }

                override fun onDeleteClick() {
                    // The post, its row position and the numeric argument go to PostActionHelper
                    // unchanged.
                    PostActionHelper.openEditPost(this@ProfileActivity, post, viewPosition, 3)
                }
            })
        }
        postOptionsSheet.show(supportFragmentManager, postOptionsSheet.tag)
    }

    override fun showError(code: Int) {
        showErrorRes(code)
    }

    override fun showEmptyState() {
        // The institute rows and the arrow are cleared, so that only the no-institutes label
        // remains.
        findViewById<LinearLayout>(R.id.llInstitutes).removeAllViews()
        findViewById<ImageView>(R.id.ivDropdownInstitute).hideView()
        findViewById<TextView>(R.id.tvNoInstitutes).showView()
    }

    override fun showListLoading() {
        // This progress bar belongs to the institutes block, not to the post list.
        findViewById<ProgressBar>(R.id.pbInstitutes).showView()
    }

    override fun hideListLoading() {
        findViewById<ProgressBar>(R.id.pbInstitutes).hideView()
    }

    /**
     * Closes the picture viewer that ProfilePicClickListener opened.
     */
    override fun onClose() {
        // The fragment is removed only if one is present. The container is hidden in both cases,
        // which also stops Back from routing here again.
        supportFragmentManager.findFragmentById(R.id.flProfilePicFragment)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        findViewById<LinearLayout>(R.id.flProfilePicFragment).hideView()
    }

    companion object {
        /**
         * As on the other screens, an empty userId opens the profile without extras, so the own
         * one is shown.
         */
        @JvmStatic
        fun newIntent(context: Context, userId: String, userName: String): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            // The name is added only together with a non-empty id, so the profile screen's title
            // falls back to its default string otherwise.
            if (userId.isNotEmpty()) {
                intent.putExtra("key_profile_id", userId)
                intent.putExtra("key_profile_username", userName)
            }
            return intent
        }
    }
}
