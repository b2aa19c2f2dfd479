/*
 * Shows one forum post with its votes, images and a paged comment list, and passes user actions on
 * them to a presenter. onCreate builds and attaches the presenter. handleIntent then either binds
 * a PostItem carried in the intent or asks the presenter to load one by id, which comes back
 * through showPostData. bindPostItem inflates a content layout chosen by post type into a
 * ViewStub, fills the header, wires the vote and option listeners and requests the first comment
 * page; the presenter answers through the PostDetailsView callbacks. The comments list is shared
 * with the adapter, so changes to it are followed by a notify call or a new adapter. On back,
 * syncPostMeta stores changed vote and count data, and onResume applies deletions and comment
 * updates found in the cache store.
 */
package com.evneto.user.ui.core.postdetails.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.util.ApiService.Companion.setOnLongClickCopy
import app.util.ApiService.Companion.showSnackbar
import app.model.dto.UpdatedPostMetaEntity
import app.model.comment.BaseComment
import app.model.comment.Comment
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.report.CommentReportModel
import app.di.AppComponent
import com.evneto.user.ui.base.BaseActivity
import app.di.common.MvpConstants
import app.di.common.CompositeDisposableProvider
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity
import app.comment.reply.AnswerAdapter
import app.comment.reply.CommentAdapter
import app.comment.reply.EditCommentSheet
import app.ui.post.ImageSliderAdapter
import app.feature.post.dialogclick.CommentOptionsSheet
import app.postdetails.contract.PostDetailsActions
import app.postdetails.contract.PostDetailsView
import app.postdetails.contract.constants.AppEventTrackerProvider
import app.postdetails.contract.constants.CoreApiHelperProvider
import app.postdetails.contract.constants.LocalStorageProvider
import app.postdetails.contract.constants.PostDetailsConstants
import app.postdetails.contract.constants.PresenterProvider
import app.postdetails.menu.CommentListTypeToken
import app.postdetails.menu.OpenContentClickListener
import app.postdetails.menu.OpenContentNameClickListener
import app.postdetails.menu.OpenContentTagClickListener
import app.postdetails.menu.OpenUserProfileAvatarClickListener
import app.postdetails.menu.OpenUserProfileClickListener
import app.postdetails.menu.PostCommentClickListener
import app.postdetails.menu.PostDetailsScrollRunnable
import app.postdetails.menu.PostDownvoteClickListener
import app.postdetails.menu.PostMenuClickListener
import app.postdetails.menu.PostOptionsClickListener
import app.postdetails.menu.PostUpvoteClickListener
import com.evneto.user.ui.core.profile.view.ProfileActivity
import app.feature.report.ui.ReportIssueFragment
import app.ui.common.listeners.DialogCloseListener
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.FunctionDismissListener
import app.ui.common.listeners.ResultCallback
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Implements the presenter's view contract and the click contracts of both comment adapters, so
 * the adapters call back into this activity for votes, options, answers and author taps. Several
 * members are open, public or JvmField, which lets subclasses and other classes read or override
 * them.
 */
open class PostDetailsActivity : BaseActivity(),
    PostDetailsView,
    AnswerAdapter.AnswerClickListener, CommentAdapter.CommentClickListener {

    /**
     * Handed by reference to the adapter in setupCommentsAdapter, so its order is the adapter's
     * row order and the positions used by the presenter callbacks refer to it.
     */
    @JvmField
    var comments: ArrayList<BaseComment> = ArrayList()
    /**
     * Assigned only in setupCommentsAdapter, which runs when showComments receives a replace page;
     * append pages, removals and onResume use it and rely on that having happened.
     */
    lateinit var mCommentAdapter: CommentAdapter
    /**
     * Snapshot of the user's vote taken in setupVoteListeners: true is up, false is down and null
     * is no vote. syncPostMeta compares it with the current vote to detect a change.
     */
    private var initialVoteState: Boolean? = null
    /**
     * Set when a comment is added or removed; it is one of the three conditions that make
     * syncPostMeta write.
     */
    var postChanged = false
    /**
     * Set when an accepted answer is shown or picked up from the cache store; it also makes
     * syncPostMeta write.
     */
    private var commentsChanged = false

    /**
     * True once mPostItem has been assigned, from the intent or from showPostData; it guards reads
     * of the lateinit mPostItem in removePageListener and syncPostMeta.
     */
    private var hasPostItem = false
    /**
     * Number of dots built by setupImageSlider; it stays 0 for zero or one image, which makes the
     * reset loop in onPageSelected skip.
     */
    private var imageCount = 0
    /**
     * Dot views in page order; onPageSelected indexes it directly with the ViewPager2 page
     * position.
     */
    private val sliderDots = ArrayList<ImageView>()
    /**
     * Assigned in setupImageSlider, but registered on the pager only when the post has more than
     * one image.
     */
    private lateinit var onImageSlide: ViewPager2.OnPageChangeCallback
    /**
     * Holds a createdAt value, not an id; updateLoadMoreVisibility sets it from the last loaded
     * comment, and JvmField exposes it as a plain field.
     */
    @JvmField
    var lastCommentId: String? = null

    /**
     * Read from key_should_focus; when true and the post allows interaction, bindPostItem gives
     * focus to the comment box.
     */
    private var shouldFocusComment = false
    /**
     * Assigned in onCreate before handleIntent runs, so later callbacks can use it; detached in
     * onDestroy.
     */
    lateinit var mPresenter: PostDetailsActions
    lateinit var mPostItem: PostItem
    /**
     * Position supplied by the caller, or 0 when the extra is absent; it is written to the cache
     * store when the post is deleted and into the post meta on sync.
     */
    var postPosition = 0
    /**
     * The vote views are looked up in bindPostItem, so restoreVote, undoVote and
     * setupVoteListeners can only run after a bind.
     */
    lateinit var ivPostUpvote: ImageView
    lateinit var ivPostDownvote: ImageView
    lateinit var tvPostUpvoteCount: TextView
    lateinit var tvPostDownvoteCount: TextView
    private lateinit var tvLoadMoreComments: TextView
    private lateinit var vpPostImageSlider: ViewPager2

    companion object {
        /**
         * Fallback for key_post_position and the scroll target after an accepted answer.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Order matters: the layout must be set before handleIntent looks up views, and the presenter
     * must be attached before handleIntent can call loadPostData or bindPostItem can call
     * loadComments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details)
        // Builds the presenter from its providers
        val applicationComponent = KampusApplication.instance.appComponent
        val constantsSource = PostDetailsConstants()
        val baseModule = MvpConstants()
        // Throws at once if the application component is null, before any provider captures it.
        Preconditions.checkBuilderRequirement(applicationComponent, AppComponent::class.java)
        // DoubleCheck.provider caches the first result, so one disposable container is shared by
        // everything that reads this provider.
        val compositeDisposableSource = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        val localStorageSource = LocalStorageProvider(applicationComponent)
        val appEventTrackerSource = AppEventTrackerProvider(applicationComponent)
        val coreApiHelperSource = CoreApiHelperProvider(applicationComponent)
        val presenterSource = PresenterProvider(
            constantsSource, compositeDisposableSource, localStorageSource,
            appEventTrackerSource, coreApiHelperSource
        )
        // Wrapped and read once, so this activity keeps a single presenter instance for its
        // lifetime.
        mPresenter = DoubleCheck.provider(presenterSource).get()
        mPresenter.attachView(this)
        handleIntent()
    }

    /**
     * Both extras may be present: a passed PostItem is bound at once, and a post id also starts a
     * load whose result binds through showPostData. With neither extra, no content is bound.
     */
    open fun handleIntent() {
        if (intent.hasExtra("key_post_details_item")) {
            hasPostItem = true
            mPostItem =
                intent.getSerializableExtra("key_post_details_item") as PostItem
            postPosition =
                intent.getIntExtra("key_post_position", DEFAULT_POSITION)
            shouldFocusComment =
                intent.getBooleanExtra("key_should_focus", false)
            bindPostItem()
        }
        if (intent.hasExtra("key_post_details_id")) {
            // The toolbar title is set before the load, so it reads post details while the data is
            // fetched.
            setupToolbarTitle(findViewById<Toolbar>(R.id.toolbar), getString(R.string.post_details))
            // A null id string skips the load without any message.
            intent.getStringExtra("key_post_details_id")?.let {
                mPresenter.loadPostData(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        mPresenter.detachView()
    }

    /**
     * Fills the whole screen from mPostItem. Each postType branch inflates its content layout
     * before it looks up topic, headline or description views. postType sets the toolbar title: 1
     * discussion, 2 question, 3 article, 4 work, 5 achievement, and 6 either a topic post or a
     * job. Example: postType 3 with an empty image list inflates item_post_content_regular and
     * sets up no slider; with two images the _with_image variant is inflated and two dots are
     * built.
     */
    open fun bindPostItem() {
        // canBeInteracted decides whether the send-comment bar is shown and whether its click
        // listener is attached.
        if (mPostItem.canBeInteracted) {
            findViewById<LinearLayout>(R.id.llSendComment).visibility = View.VISIBLE
            if (shouldFocusComment) {
                findViewById<AppCompatEditText>(R.id.etSendComment).requestFocus()
            }
            findViewById<ImageView>(R.id.ivSendComment).setOnClickListener(PostCommentClickListener(this))
        } else {
            findViewById<LinearLayout>(R.id.llSendComment).visibility = View.GONE
        }
        when (mPostItem.postType) {
            1 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.discussion)
                val images = mPostItem.images
                // isNullOrEmpty lets a null image list take the layout without a slider.
                if (images.isNullOrEmpty()) {
                    inflateContentLayout(R.layout.item_post_content_discussion)
                } else {
                    inflateContentLayout(R.layout.item_post_content_discussion_with_image)
                    setupImageSlider(
                        images
                    )
                }
                // Discussion posts show the author's headline but no description, while articles,
                // achievements and work posts show a description but no headline.
                showHeadline(mPostItem.author.headline)
            }
            3 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.article)
                val images = mPostItem.images
                if (images.isNullOrEmpty()) {
                    inflateContentLayout(R.layout.item_post_content_regular)
                } else {
                    inflateContentLayout(R.layout.item_post_content_regular_with_image)
                    setupImageSlider(
                        images
                    )
                }
                showDescription(mPostItem.description)

            }
            5 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.achievement)
                val images = mPostItem.images
                if (images.isNullOrEmpty()) {
                    inflateContentLayout(R.layout.item_post_content_achievement)
                } else {
                    inflateContentLayout(R.layout.item_post_content_achievement_with_image)
                    setupImageSlider(
                        images
                    )
                }
                showDescription(mPostItem.description)

            }
            4 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.work)
                val images = mPostItem.images
                if (images.isNullOrEmpty()) {
                    inflateContentLayout(R.layout.item_post_content_regular)
                } else {
                    inflateContentLayout(R.layout.item_post_content_regular_with_image)
                    setupImageSlider(images)
                }
                showDescription(mPostItem.description)

            }
            2 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.question)
                val images = mPostItem.images
                if (images.isNullOrEmpty()) {
                    inflateContentLayout(R.layout.item_post_content_question_network)
                } else {
                    inflateContentLayout(R.layout.item_post_content_question_network_with_image)
                    setupImageSlider(
                        images
                    )
                }
                // Question posts show the topic name, which opens through the tag listener, and
                // change the input hint to ask for an answer.
                val tvTopic: TextView = findViewById(R.id.tvTopic)
                tvTopic.text = mPostItem.topicInfo.topicName
                tvTopic.setOnClickListener(OpenContentTagClickListener(this))
                findViewById<AppCompatEditText>(R.id.etSendComment).hint = getString(R.string.answer_this_question)
                showDescription(mPostItem.description)

            }
            6 -> {
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.post_details)
                // A null campusJob means a topic post laid out like a question; otherwise the
                // expanded job layout is used.
                if (mPostItem.campusJob == null) {
                    val images = mPostItem.images
                    if (images.isNullOrEmpty()) {
                        inflateContentLayout(R.layout.item_post_content_question_network)
                    } else {
                        inflateContentLayout(R.layout.item_post_content_question_network_with_image)
                        setupImageSlider(
                            images
                        )
                    }
                    val tvTopic: TextView = findViewById(R.id.tvTopic)
                    tvTopic.text = mPostItem.topicInfo.topicName
                    // Here the topic opens through the name listener, not the tag listener used
                    // for postType 2.
                    tvTopic.setOnClickListener(OpenContentNameClickListener(this))
                    // Always true inside this branch, so the answer hint depends only on
                    // isAcceptedAnswerApplicable.
                    if (mPostItem.postType == 6) {
                        if (mPostItem.topicInfo.isAcceptedAnswerApplicable) {
                            findViewById<AppCompatEditText>(R.id.etSendComment).hint =
                                getString(R.string.answer_this_question)
                        }
                    }
                    showHeadline(mPostItem.author.headline)
                    showDescription(mPostItem.description)

                } else {
                    inflateContentLayout(R.layout.item_post_job_expanded)
                    showHeadline(mPostItem.author.headline)
                    val tvTopic: TextView = findViewById(R.id.tvTopic)
                    // The jobType code is mapped to a label, and an unknown code gives an empty
                    // label, so the text then starts with a space. Example: jobType 2 with topic
                    // Design gives "Part Time Design".
                    tvTopic.text =
                        "${(if (mPostItem.campusJob != null) when (mPostItem.campusJob?.jobType) {
                            1 -> "Full Time"
                            2 -> "Part Time"
                            3 -> "Freelancer"
                            else -> ""
                        } else {
                            ""
                        })} ${mPostItem.topicInfo.topicName}"
                    tvTopic.setOnClickListener(OpenContentClickListener(this))
                    showDescription(mPostItem.description)
                }
            }
        }
        // These views are looked up only after the content layout is inflated, and they are kept
        // in fields for the vote and load-more handlers.
        ivPostUpvote = findViewById(R.id.ivPostUpvote)
        ivPostDownvote = findViewById(R.id.ivPostDownvote)
        tvPostUpvoteCount = findViewById(R.id.tvPostUpvoteCount)
        tvPostDownvoteCount = findViewById(R.id.tvPostDownvoteCount)
        tvLoadMoreComments = findViewById(R.id.tvLoadComments)
        val authorImage = mPostItem.author.profilePicUrl
        val civPostProfileImage = findViewById<ImageView>(R.id.civPostProfileImage)
        civPostProfileImage.setOnClickListener(OpenUserProfileClickListener(this))
        // Without a picture path, the view keeps the image its layout sets. With a path, the path
        // is appended to a fixed base URL, and Glide shows the profile placeholder while loading
        // and on failure.
        if (!authorImage.isNullOrEmpty()) {
            val finalUrl = "https://cdn.media.example/images/" + authorImage
            Glide.with(this).asDrawable()
                .load(finalUrl).placeholder(R.drawable.ic_profile_pic_black).error(R.drawable.ic_profile_pic_black)
                .into(civPostProfileImage)
        }
        val authorName = mPostItem.author.userName
        val tvPostAuthorName = findViewById<TextView>(R.id.tvPostAuthorName)
        tvPostAuthorName.text = authorName
        tvPostAuthorName.setOnClickListener(OpenUserProfileAvatarClickListener(this))
        val title = mPostItem.title
        // Job posts put the title in the position field and leave the title view untouched.
        if (mPostItem.campusJob == null) {
            val tvPostTitle = findViewById<TextView>(R.id.tvPostTitle)
            // title is checked with isEmpty, not isNullOrEmpty; an empty title hides the view.
            if (title.isEmpty()) {
                tvPostTitle.visibility = View.GONE
            } else {
                tvPostTitle.visibility = View.VISIBLE
                tvPostTitle.text = title
                tvPostTitle.setOnLongClickCopy()
            }
        } else {
            findViewById<TextView>(R.id.tvJobPositionValue).text = title
        }
        val ivOptions = findViewById<ImageView>(R.id.ivOptions)
        ivOptions.setOnClickListener(PostOptionsClickListener(this, ivOptions))
        // The count is shown before any comments load. loadComments is not called when the post
        // reports no comments, so nothing fills the list in that case.
        updateCommentCount()
        if (mPostItem.totalCommentCount > 0) {
            mPresenter.loadComments(mPostItem.postId, null)
        }
        // userVoteType true lights the up arrow, false lights the down arrow, and null lights
        // neither.
        updateVoteCount(
            tvPostUpvoteCount,
            ivPostUpvote,
            mPostItem.vote.upVoteCount,
            mPostItem.vote.userVoteType == true
        )
        updateVoteCount(
            tvPostDownvoteCount,
            ivPostDownvote,
            mPostItem.vote.downVoteCount,
            mPostItem.vote.userVoteType == false
        )
        tvLoadMoreComments.setOnClickListener(PostMenuClickListener(this))
        // setupVoteListeners also takes the initialVoteState snapshot that syncPostMeta compares
        // against later.
        setupVoteListeners()
        // The loading shimmer is hidden and the content revealed only after binding finishes.
        findViewById<ShimmerFrameLayout>(R.id.sflPostDetails).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nsvPostContent).visibility = View.VISIBLE
    }

    /**
     * For job posts the argument is not used: company, salary and details are read from mPostItem
     * instead. For other posts, a null or empty description hides the text view.
     */
    private fun showDescription(description: String?) {
        if (mPostItem.campusJob == null) {
            val tvPostDesc = findViewById<TextView>(R.id.tvPostDesc)
            if (description.isNullOrEmpty()) {
                tvPostDesc.visibility = View.GONE
            } else {
                tvPostDesc.visibility = View.VISIBLE
                tvPostDesc.text = description
                tvPostDesc.setOnLongClickCopy()
            }
        } else {
            findViewById<TextView>(R.id.tvJobCompanyValue).text = mPostItem.campusJob?.companyName
            findViewById<TextView>(R.id.tvJobSalaryValue).text = mPostItem.campusJob?.salary
            findViewById<TextView>(R.id.tvJobDetailsValue).text = mPostItem.description
        }
    }

    /**
     * A null or empty headline hides the row instead of showing blank text.
     */
    private fun showHeadline(headline: String?) {
        val tvHeadLine = findViewById<TextView>(R.id.tvHeadLine)
        if (headline.isNullOrEmpty()) {
            tvHeadLine.visibility = View.GONE
        } else {
            tvHeadLine.visibility = View.VISIBLE
            tvHeadLine.text = headline
        }
    }

    /**
     * A ViewStub can inflate only once, because it removes itself from the hierarchy when
     * inflated. The layout resource must be set before inflate, and this can run at most once per
     * activity.
     */
    private fun inflateContentLayout(resId: Int) {
        findViewById<ViewStub>(R.id.stub).layoutResource = resId
        findViewById<ViewStub>(R.id.stub).inflate()
    }

    /**
     * Builds a ViewPager2 of images and a row of dots that tracks the current page. Dots and the
     * page callback are created only for more than one image; with a single image the pager is
     * shown and the dots container is only emptied.
     */
    private fun setupImageSlider(imageUrls: ArrayList<String>) {
        vpPostImageSlider = findViewById(R.id.vpImageSlider)
        vpPostImageSlider.visibility = View.VISIBLE
        vpPostImageSlider.adapter =
            ImageSliderAdapter(
                imageUrls,
                object : ResultCallback<String> {
                    override fun onResult(t: String) {
                        // Image clicks trigger no action here
                    }
                })
        // Resets every dot to inactive, then marks the selected one. Example: with 3 images and
        // page 2 selected, dots 0 and 1 get the inactive drawable and dot 2 gets the active one.
        onImageSlide = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (imageCount > 0) {
                    for (i in 0 until imageCount) {
                        sliderDots[i].setImageDrawable(
                            AppCompatResources.getDrawable(
                                applicationContext,
                                R.drawable.non_active_image_dot
                            )
                        )
                    }
                }
                sliderDots[position].setImageDrawable(
                    AppCompatResources.getDrawable(
                        applicationContext,
                        R.drawable.active_image_dot
                    )
                )
            }
        }
        val llSliderDots = findViewById<LinearLayout>(R.id.llSliderDots)
        // Removes old dot views from the container before new ones are added.
        llSliderDots.removeAllViews()

        if (imageUrls.size > 1) {
            imageCount = imageUrls.size
            llSliderDots.visibility = View.VISIBLE
            if (imageCount > 0) {
                for (i in 0 until imageCount) {
                    val llSliderDot = ImageView(this)
                    llSliderDot.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this,
                            R.drawable.non_active_image_dot
                        )
                    )
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes raw pixels, not dp, so the spacing between dots changes
                    // with screen density.
                    params.setMargins(8, 0, 8, 0)
                    sliderDots.add(llSliderDot)
                    llSliderDots.addView(sliderDots[i], params)
                }
            }
            // Dot 0 is marked active to match the pager's first page before any page change is
            // reported.
            sliderDots[0].setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.active_image_dot
                )
            )
            // Registered only after sliderDots is filled, because onPageSelected indexes into it.
            vpPostImageSlider.registerOnPageChangeCallback(onImageSlide)
        }
    }

    /**
     * Receives the result of a load by id: it stores the post, marks it present and binds it.
     * setupVoteListeners then runs again after bindPostItem and takes the initialVoteState
     * snapshot again.
     */
    override fun showPostData(postItem: PostItem) {
        this.mPostItem = postItem
        hasPostItem = true
        bindPostItem()
        setupVoteListeners()
    }

    private fun setupVoteListeners() {
        initialVoteState = mPostItem.vote.userVoteType
        ivPostUpvote.setOnClickListener(PostUpvoteClickListener(this))
        ivPostDownvote.setOnClickListener(PostDownvoteClickListener(this))
    }

    /**
     * Changes only the empty-state image and text; no visibility is changed here.
     */
    override fun showNetworkError() {
        findViewById<ImageView>(R.id.ivEmptyState).setImageResource(R.drawable.no_internet)
        findViewById<TextView>(R.id.tvEmptyState).text = getString(R.string.text_empty_state_no_internet)
    }

    /**
     * Hides the shimmer and shows the not-found panel; the content scroll view stays as it was.
     */
    override fun showPostNotFound() {
        findViewById<ShimmerFrameLayout>(R.id.sflPostDetails).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llNotFound).visibility = View.VISIBLE
    }

    /**
     * Shows an error, then re-applies a vote in the direction of flagged by setting userVoteType
     * and adding one to that count. Example: flagged true with upVoteCount 4 gives 5 and an
     * activated up arrow; the other arrow is not touched.
     */
    override fun restoreVote(flagged: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        mPostItem.vote.userVoteType = flagged
        if (flagged) {
            mPostItem.vote.upVoteCount += 1
            updateVoteCount(tvPostUpvoteCount, ivPostUpvote, mPostItem.vote.upVoteCount, true)
        } else {
            mPostItem.vote.downVoteCount += 1
            updateVoteCount(tvPostDownvoteCount, ivPostDownvote, mPostItem.vote.downVoteCount, true)
        }
    }

    /**
     * Shows an error, then takes one off the count on the flagged side and clears userVoteType,
     * which deactivates that arrow. Example: flagged false with downVoteCount 3 gives 2.
     */
    override fun undoVote(flagged: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        if (flagged == true) {
            mPostItem.vote.upVoteCount -= 1
            mPostItem.vote.userVoteType = null
            updateVoteCount(tvPostUpvoteCount, ivPostUpvote, mPostItem.vote.upVoteCount, null)
        } else if (flagged == false) {
            mPostItem.vote.downVoteCount -= 1
            mPostItem.vote.userVoteType = null
            updateVoteCount(tvPostDownvoteCount, ivPostDownvote, mPostItem.vote.downVoteCount, null)
        }
    }

    /**
     * The icon is activated only when isUpvoted is exactly true, so null and false both deactivate
     * it. The same helper serves the down arrow, where true means downvoted.
     */
    fun updateVoteCount(
        countView: TextView,
        activeView: ImageView,
        voteCount: Int,
        isUpvoted: Boolean?
    ) {
        countView.text = voteCount.toString()
        activeView.isActivated = isUpvoted == true

    }

    /**
     * Handles three cases. If both the new page and the current list are empty, the list is
     * hidden. If replace is set, the adapter is rebuilt from the new page. Otherwise the page is
     * appended and only the inserted range is notified. Example: with 10 loaded and 5 appended,
     * insertion is notified at 10 with count 5.
     */
    override fun showComments(
        replace: Boolean,
        comments: ArrayList<Comment>,
        shouldScroll: Boolean
    ) {
        if (comments.isEmpty() && this.comments.isEmpty()) {
            findViewById<RecyclerView>(R.id.rvComments).visibility = View.GONE
        } else if (replace) {
            this.comments.clear()
            this.comments.addAll(comments)
            setupCommentsAdapter()
            updateLoadMoreVisibility()
            if (shouldScroll) {
                // The scroll is posted so it runs after the new adapter has been laid out.
                findViewById<NestedScrollView>(R.id.nsvPostContent).post(PostDetailsScrollRunnable(this))
            }
        } else {
            // oldSize is read before addAll, so the inserted range starts at the first new item.
            val oldSize = this.comments.size
            this.comments.addAll(comments)
            updateLoadMoreVisibility()
            mCommentAdapter.notifyItemRangeInserted(oldSize, comments.size)
        }
    }

    /**
     * Clears the input's focus, then opens an options sheet whose actions apply to the comment at
     * position. Delete and edit are passed to the presenter with that same position.
     */
    override fun onOptionsClicked(
        isUpvoted: Boolean,
        baseCommentId: String,
        baseCommentText: String,
        position: Int
    ) {
        findViewById<AppCompatEditText>(R.id.etSendComment).clearFocus()
        val commentOptionsFragment = CommentOptionsSheet.newInstance(isUpvoted)
        commentOptionsFragment.setListener(object : CommentOptionsSheet.CommentOptionsListener {
            override fun onDeleteClick() {
                // Clears the input box before the confirm dialog; deleteComment runs only from the
                // dialog's confirm callback.
                findViewById<AppCompatEditText>(R.id.etSendComment).setText("")
                DialogUtils.showDeleteCommentDialog(this@PostDetailsActivity) {
                    mPresenter.deleteComment(baseCommentId, position)
                }
            }

            override fun onReportClick() {
                val reportIssueFragment = ReportIssueFragment.newCommentInstance(
                    mPostItem.postId,
                    baseCommentId
                )
                // On a result, the report sheet is dismissed and the filled report model is handed
                // to the presenter.
                reportIssueFragment.userListener = object : ResultCallback<CommentReportModel> {
                    override fun onResult(reportModel: CommentReportModel) {
                        reportIssueFragment.dismiss()
                        mPresenter.reportPostRequest(reportModel)
                    }
                }
                reportIssueFragment.show(supportFragmentManager, reportIssueFragment.tag)
            }

            override fun onEditClick() {
                // The edit sheet starts with the current text, and the edited string goes to the
                // presenter with the original id and position.
                val commentEditFragment = EditCommentSheet.newInstance(baseCommentText)
                commentEditFragment.setEditListener(object : ResultCallback<String> {
                    override fun onResult(t: String) {
                        mPresenter.editComment(
                            baseCommentId,
                            t,
                            position
                        )
                    }
                })
                commentEditFragment.show(supportFragmentManager, commentEditFragment.tag)
            }

            override fun onCopyClick() {
                // Copies the comment as plain text under a fixed label and confirms with a
                // snackbar.
                val clip = ClipData.newPlainText("Copied Text", baseCommentText)
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                showSnackbar(getString(R.string.copied_to_clipboard))
            }
        })
        commentOptionsFragment.show(
            supportFragmentManager,
            commentOptionsFragment.tag
        )
    }

    /**
     * Error path for a comment vote: after showing the error, the adapter reverses the vote on
     * that row.
     */
    override fun undoCommentVote(position: Int, isUpvoted: Boolean) {
        showErrorRes(R.string.error_occurred_label)
        mCommentAdapter.undoVote(position, isUpvoted)
    }

    /**
     * Opens the replies screen with the comment, its list position, the focus flag and the post id
     * as extras.
     */
    override fun onCommentAction(comment: Comment, position: Int, scrollToBottom: Boolean) {
        val postId = mPostItem.postId
        val detailsActivityIntent = Intent(this, CommentRepliesActivity::class.java)
        detailsActivityIntent.putExtra("key_comment_details", comment)
        detailsActivityIntent.putExtra("key_comment_position", position)
        detailsActivityIntent.putExtra("key_should_focus", scrollToBottom)
        detailsActivityIntent.putExtra("key_post_id", postId)
        startActivity(detailsActivityIntent)
    }

    /**
     * Sends the same extras as onCommentAction, plus the acceptance and author flags.
     */
    override fun onAnswerAction(
        comment: Comment, position: Int, scrollToBottom: Boolean,
        isAccepted: Boolean, isAuthor: Boolean
    ) {
        val postId = mPostItem.postId
        val detailsActivityIntent = Intent(this, CommentRepliesActivity::class.java)
        detailsActivityIntent.putExtra("key_comment_details", comment)
        detailsActivityIntent.putExtra("key_comment_position", position)
        detailsActivityIntent.putExtra("key_should_focus", scrollToBottom)
        detailsActivityIntent.putExtra("key_post_id", postId)
        detailsActivityIntent.putExtra("key_answer_accept", isAccepted)
        detailsActivityIntent.putExtra("key_answer_author", isAuthor)
        startActivity(detailsActivityIntent)
    }

    /**
     * Updates the count and the list together. notifyItemRangeRemoved drops the row, and
     * notifyItemRangeChanged rebinds from position onward with the new list size as the count.
     * Example: removing position 2 from 6 comments leaves 5 and calls notifyItemRangeChanged(2,
     * 5).
     */
    override fun removeCommentAt(position: Int) {
        postChanged = true
        mPostItem.totalCommentCount--
        updateCommentCount()
        comments.removeAt(position)
        mCommentAdapter.notifyItemRangeRemoved(position, 1)
        mCommentAdapter.notifyItemRangeChanged(position, comments.size)
    }

    /**
     * Asks for confirmation in a custom dialog with a transparent window background. The accept
     * button gets onAccept together with the dialog, and the no button gets a close listener, so
     * acceptAnswer runs only from accept.
     */
    override fun onAnswerSelected(commentId: String) {
        val onAccept = { mPresenter.acceptAnswer(commentId) }
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_accept_answer, null)
        val builder = AlertDialog.Builder(
            this, R.style.AlertDialogTheme
        ).create()
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.setView(dialogView)
        dialogView.findViewById<View>(R.id.tvAccept).setOnClickListener(
            FunctionDismissListener(
                onAccept,
                builder
            )
        )
        dialogView.findViewById<View>(R.id.tvNo)
            .setOnClickListener(DialogCloseListener(builder))
        builder.show()
    }

    /**
     * Wraps the direction in VoteType and passes the row position on, so undoCommentVote or
     * restoreCommentVote can address the same row.
     */
    override fun onVote(baseCommentId: String, isUpvoted: Boolean, position: Int) {
        mPresenter.voteComment(VoteType(isUpvoted), baseCommentId, position)
    }

    override fun onVoteRemoved(baseCommentId: String, isUpvoted: Boolean, position: Int) {
        mPresenter.removeCommentVote(baseCommentId, isUpvoted, position)
    }

    override fun restoreCommentVote(
        position: Int,
        isUpvoted: Boolean
    ) {
        showErrorRes(R.string.error_occurred_label)
        mCommentAdapter.restoreVote(position, isUpvoted)
    }

    /**
     * Stores postPosition under key_item_deleted in the shared cache store before finishing, so a
     * screen that reads that key can drop the post.
     */
    override fun onPostDeleted() {
        showErrorMessage(getString(R.string.post_deleted))
        KampusApplication.instance.appComponent.cacheStore.setInt(
            "key_item_deleted",
            postPosition
        )
        finish()
    }

    /**
     * Marks the post as answered and reloads comments from the start with a null cursor. Position
     * 0 sits at the bottom because the layout manager is reversed.
     */
    override fun showAcceptedAnswer() {
        commentsChanged = true
        mPostItem.hasAcceptedAnswer = true
        mPresenter.loadComments(mPostItem.postId, null)
        findViewById<RecyclerView>(R.id.rvComments).scrollToPosition(DEFAULT_POSITION)
    }

    /**
     * Changes the text in place and rebinds only that row, so position must still point at the
     * edited comment.
     */
    override fun showCommentEdited(commentText: String, position: Int) {
        comments[position].text = commentText
        mCommentAdapter.notifyItemRangeChanged(position, 1)
    }

    /**
     * An empty userId opens the profile screen with no profile extras.
     */
    override fun onAuthorClicked(userId: String, username: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        if (userId.isNotEmpty()) {
            intent.putExtra("key_profile_id", userId)
            intent.putExtra("key_profile_username", username)
        }
        startActivity(intent)
    }

    /**
     * Chooses the answer adapter for questions (type 2) and for type 6 topics that allow accepted
     * answers, and the plain comment adapter otherwise. reverseLayout is true, so item 0 sits at
     * the bottom and later items stack above it.
     */
    open fun setupCommentsAdapter() {
        mCommentAdapter = if (mPostItem.postType == 2 ||
            (mPostItem.postType == 6 && mPostItem.topicInfo.isAcceptedAnswerApplicable)
        ) {
            AnswerAdapter(
                comments, this, mPostItem.canBeInteracted,
                mPostItem.hasAcceptedAnswer, mPostItem.author.userId
            )
        } else {
            CommentAdapter(
                comments, this,
                mPostItem.canBeInteracted
            )
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        findViewById<RecyclerView>(R.id.rvComments).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvComments).adapter = mCommentAdapter
    }

    /**
     * Picks the singular or plural string by count, and a count of 0 or less hides the label.
     * Example: 1 gives the single-comment string, and 7 gives the multiple-comment string
     * formatted with 7.
     */
    fun updateCommentCount() {
        val totalComments = mPostItem.totalCommentCount
        if (totalComments > 0) {
            findViewById<TextView>(R.id.tvCommentCount).visibility = View.VISIBLE
            if (totalComments == 1) {
                findViewById<TextView>(R.id.tvCommentCount).text =
                    getString(R.string.text_single_comment_count, totalComments)
            } else {
                findViewById<TextView>(R.id.tvCommentCount).text =
                    getString(R.string.text_multiple_comment_count, totalComments)
            }
        } else {
            findViewById<TextView>(R.id.tvCommentCount).visibility = View.GONE
        }
    }

    /**
     * Unregisters only for a bound post with more than one image, once both lateinit fields are
     * set. The isInitialized checks stop this from throwing when bindPostItem never ran or no
     * slider was built.
     */
    open fun removePageListener() {
        if ((hasPostItem && mPostItem.images != null) && (mPostItem.images?.size!! > 1) &&
            ::vpPostImageSlider.isInitialized && ::onImageSlide.isInitialized
        ) {
            vpPostImageSlider.unregisterOnPageChangeCallback(onImageSlide)
        }
    }

    /**
     * Shows load more only when some comments are loaded and the post's total is larger. Example:
     * a total of 25 with 10 loaded shows it, while 10 with 10 loaded hides it.
     */
    open fun updateLoadMoreVisibility() {
        if (comments.isNotEmpty() && mPostItem.totalCommentCount > comments.size) {
            tvLoadMoreComments.visibility = View.VISIBLE
            // Records the createdAt of the last loaded comment as the paging cursor; only reached
            // for a non-empty list whose total exceeds the loaded count.
            lastCommentId = comments[comments.lastIndex].createdAt
        } else {
            tvLoadMoreComments.visibility = View.GONE
        }
    }

    /**
     * Counts the new comment locally, then reloads comments from the start with the third argument
     * set to true.
     */
    override fun onCommentAdded() {
        postChanged = true
        mPostItem.totalCommentCount++
        updateCommentCount()
        mPresenter.loadComments(mPostItem.postId, null, true)
    }

    /**
     * Stores changed post meta when the user goes back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        syncPostMeta()
    }

    /**
     * Handles at most one cache entry per resume and checks key_item_deleted first. A stored
     * position removes that comment row; otherwise an updated comment replaces the row at its
     * stored position. Each key is removed once handled, so it is applied only once.
     */
    override fun onResume() {
        super.onResume()
        val cacheStore =
            KampusApplication.instance.appComponent.cacheStore
        if (cacheStore.contains("key_item_deleted")) {
            val itemPosition = cacheStore.getInt("key_item_deleted")
            comments.removeAt(itemPosition)
            mCommentAdapter.notifyItemRemoved(itemPosition)
            mCommentAdapter.notifyItemRangeChanged(itemPosition, comments.size)
            cacheStore.remove("key_item_deleted")
        } else if (cacheStore.contains("key_updated_comment")) {
            val updatedComment = cacheStore.getObject("key_updated_comment", CommentListTypeToken()) as Comment?
            if (updatedComment != null && comments[updatedComment.position].id == updatedComment.id) {
                comments[updatedComment.position] = updatedComment
                mCommentAdapter.notifyItemChanged(updatedComment.position)
                // When the updated comment is the post's first accepted answer, the post is marked
                // answered and comments are reloaded from the start.
                if (!mPostItem.hasAcceptedAnswer && updatedComment.isAcceptedAnswer) {
                    mPostItem.hasAcceptedAnswer = true
                    commentsChanged = true
                    mPresenter.loadComments(
                        mPostItem.postId,
                        null
                    )
                }
            }
            cacheStore.remove("key_updated_comment")
        }
    }

    /**
     * Writes an UpdatedPostMetaEntity under key_updated_post_meta only for a bound post where
     * something changed: comments were added or removed, the vote differs from the snapshot, or an
     * answer was accepted. cachedPosition carries the comment total and isPending is set to true.
     * Example: a single upvote (null to true) is enough to write it.
     */
    open fun syncPostMeta() {
        if (hasPostItem) {
            if (postChanged || initialVoteState != mPostItem.vote.userVoteType || commentsChanged) {
                val syncPostMetaEntity =
                    UpdatedPostMetaEntity(mPostItem.postId, postPosition).apply {
                        vote = mPostItem.vote
                        cachedPosition = mPostItem.totalCommentCount
                        isPending = true
                    }
                mPresenter.localStorage.setObject(
                    "key_updated_post_meta",
                    syncPostMetaEntity
                )
            }
        }
    }

    /**
     * Unregisters the slider callback and clears focus from the input before super.onPause.
     */
    override fun onPause() {
        removePageListener()
        findViewById<AppCompatEditText>(R.id.etSendComment).clearFocus()
        super.onPause()
    }
}
