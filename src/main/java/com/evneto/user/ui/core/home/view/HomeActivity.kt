/*
 * Hosts the main five-page screen: a pager that users cannot swipe, switched only through a bottom
 * navigation bar, with page indices fixed by the order the fragments are added. An injected
 * presenter is attached in onCreate and detached in onDestroy. It answers through the show*
 * callbacks, which set tab badges and push the profile picture into the fragment headers. When the
 * user is logged in, onCreate also routes push-message extras to detail screens and may show the
 * terms dialog. Otherwise it launches login. Notification events and onResume change the held
 * fragments' feed lists in place and then refresh them.
 */
package com.evneto.user.ui.core.home.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.model.dto.Vote
import app.forum.model.PostItem
import app.profile.ProfileInfo
import com.evneto.user.service.fcm.FcmRegistrationService
import app.fcm.token.model.FcmData
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.base.NotificationBaseActivity
import com.evneto.user.ui.core.browser.KampusWebActivity
import app.campus.home.CampusHomeFragment
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity
import app.explore.feed.ExploreFragment
import app.postactions.contract.PostActionsContract
import app.postactions.contract.PostActionsView
import app.ui.tabs.FragmentAdapter
import com.evneto.user.ui.core.home.di.DaggerPostActionsComponent
import app.feedback.factory.PostActionsUtils
import app.mail.inbox.view.MailHomeFragment
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity
import app.account.delete.device.MoreFragment
import app.notification.listener.NotificationFragment
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import app.ui.common.listeners.AcceptTermsListener
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.NavigateTermsListener
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : NotificationBaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    PostActionsView {

    // Filled by DaggerPostActionsComponent in onCreate, so it is usable only after that injection
    // step and only until detachView in onDestroy.
    @Inject
    lateinit var mPresenter: PostActionsContract

    // Assigned in onCreate and registered as pages 0, 1 and 4. Callbacks, notification events and
    // onResume reach their feeds and headers through these references.
    lateinit var mCampusHomeFragment: CampusHomeFragment
    lateinit var mCampusExploreFragment: ExploreFragment
    lateinit var mCampusMoreFragment: MoreFragment
    // Set by either the success or the error profile callback. onResume applies a pending profile
    // picture only once this is true.
    var profileLoaded = false

    // The badge sits on the mail tab and is touched only for positive counts. A zero leaves any
    // existing badge as it was.
    override fun showFollowerCount(count: Int) {
        if (count > 0) {
            val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            val followerCount = bottomNavigation.getOrCreateBadge(R.id.mail_menu)
            followerCount.setNumber(count)
            followerCount.setBadgeTextColor(Color.WHITE)
        }
    }

    override fun showLikeCount(count: Int) {
        if (count > 0) {
            val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            val likeCount = bottomNavigation.getOrCreateBadge(R.id.notification_menu)
            likeCount.setNumber(count)
            likeCount.setBadgeTextColor(Color.WHITE)
        }
    }

    // The explore badge is fetched or created before the count check, so it exists even for zero.
    // Only the number and text colour depend on count > 0.
    override fun showCommentCount(count: Int) {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val commentCount = bottomNavigation.getOrCreateBadge(R.id.explore_menu)
        if (count > 0) {
            commentCount.setNumber(count)
            commentCount.setBadgeTextColor(Color.WHITE)
        }
    }

    // Shows a terms dialog that cannot be dismissed by back or outside taps. Accepting runs
    // mPresenter.deletePost, and tapping the description opens the terms page in KampusWebActivity
    // with title and url extras.
    override fun showDeleteError() {
        val acceptTerms = { mPresenter.deletePost() }
        val navigateToTerms = {
            val termsTitle =  getString(R.string.terms_of_services)
            val termsIntent = Intent(this, KampusWebActivity::class.java)
            termsIntent.putExtra("title", termsTitle)
            termsIntent.putExtra("url", "https://app.example/terms.html")
            startActivity(termsIntent)
        }
        // The view is inflated with no parent because the dialog supplies its own container once
        // setView is called.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_terms_of_service, null)
        // Although named a builder, this is the created AlertDialog. Its transparent window lets
        // the inflated layout's own background show.
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
            setCancelable(false)
        }.create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogBuilder.setView(dialogView)
        // AcceptTermsListener receives the dialog as well as the accept action.
        dialogView.findViewById<TextView>(R.id.tvAcceptTos).setOnClickListener(AcceptTermsListener(acceptTerms, dialogBuilder))
        dialogView.findViewById<TextView>(R.id.tvDialogDescription).setOnClickListener(NavigateTermsListener(navigateToTerms))
        dialogBuilder.show()
    }

    // Each item maps to the pager index set by addFragment order in onCreate: campus 0, explore 1,
    // notifications 2, mail 3, more 4. Returning true lets the bar mark the item selected, and
    // unknown ids return false.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.campus_menu -> {
                viewPager.setCurrentItem(0)
                return true
            }
            R.id.explore_menu -> {
                KampusApplication.instance.appComponent.sessionStore.logBasicEvent("explore_land")
                viewPager.setCurrentItem(1)
                // Entering explore also calls the presenter and clears the explore badge. The
                // badge can reappear only through a later showCommentCount.
                mPresenter.hidePost()
                bottomNavigationView.removeBadge(R.id.explore_menu)
                return true
            }
            R.id.notification_menu -> {
                viewPager.setCurrentItem(2)
                KampusApplication.instance.appComponent.sessionStore.logBasicEvent("notification_land")
                // Opening notifications marks everything read through the presenter, so its badge
                // is removed at the same time.
                mPresenter.markAllRead()
                bottomNavigationView.removeBadge(R.id.notification_menu)
                return true
            }

            R.id.mail_menu -> {
                viewPager.setCurrentItem(3)
                KampusApplication.instance.appComponent.sessionStore.logBasicEvent("mail_land")
                bottomNavigationView.removeBadge(R.id.mail_menu)
                return true
            }

            R.id.more_menu -> {
                KampusApplication.instance.appComponent.sessionStore.logBasicEvent("more_clicked")
                viewPager.setCurrentItem(4)
                return true
            }
        }
        return false
    }

    // The picture is cached so the error path can reuse it later. The explore header takes a
    // non-null string, so a null picture becomes "".
    override fun showPostDetail(profileInfo: ProfileInfo) {
        profileLoaded = true
        KampusApplication.instance.appComponent.cacheStore.profilePicture = profileInfo.profilePicture
        mCampusHomeFragment.updateHeaderTitle(profileInfo.profilePicture)
        mCampusExploreFragment.updateHeader(profileInfo.profilePicture ?: "")
    }

    // Falls back to the picture cached by an earlier success. If none was cached, home gets null
    // and explore gets "".
    override fun showPostDetailError() {
        profileLoaded = true
        mCampusHomeFragment.updateHeaderTitle(KampusApplication.instance.appComponent.cacheStore.profilePicture)
        mCampusExploreFragment.updateHeader(KampusApplication.instance.appComponent.cacheStore.profilePicture ?: "")
    }

    // On the campus page, back closes the whole task through finishAffinity. On any other page,
    // back returns to campus and syncs the bar; setting selectedItemId also fires
    // onNavigationItemSelected, which sets page 0 again.
    override fun onBackPressed() {
        if(viewPager.currentItem == 0)
            finishAffinity()
        else {
            viewPager.setCurrentItem(0)
            bottomNavigationView.selectedItemId = R.id.campus_menu
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Injection has to come before attachView and before every other use of mPresenter below.
        KampusApplication.instance.appComponent.let { appComponent ->
            DaggerPostActionsComponent.builder()
                .appComponent(appComponent)
                .postActionsUtils(PostActionsUtils())
                .build().inject(this)
        }
        mPresenter.attachView(this)
        if(DialogUtils.getLocalStorage().isLoggedIn) {
            if(intent.hasExtra("fcm_data")) {
                // The cast assumes the extra holds an FcmData; any other type would throw a
                // ClassCastException here.
                val fcmData = intent.getSerializableExtra("fcm_data") as FcmData
                when(fcmData.type) {
                    // For these types the post screen opens only when postId is present; a missing
                    // id just skips navigation.
                    1, 3, 7, 8, 9 -> {
                        fcmData.postId?.let { postId ->
                            val postIntent = Intent(this, PostDetailsActivity::class.java)
                            postIntent.putExtra("key_post_details_id", postId)
                            startActivity(postIntent)
                        }
                    }
                    5 -> {
                        fcmData.messageId?.let {messageId ->
                            val mailIntent = Intent(this, MailDetailsActivity::class.java)
                            mailIntent.putExtra("key_mail_id", messageId)
                            startActivity(mailIntent)
                        }
                    }
                    10 -> {
                        // Both ids must be non-empty. The !! below is needed because the
                        // properties are not smart-cast, and the check above has already excluded
                        // null.
                        if(!fcmData.postId.isNullOrEmpty() && !fcmData.commentId.isNullOrEmpty()) {
                            val commentId = fcmData.commentId!!
                            val postId = fcmData.postId!!
                            val commentIntent = Intent(this, CommentRepliesActivity::class.java)
                            commentIntent.putExtra("key_comment_id", commentId)
                            commentIntent.putExtra("key_post_id", postId)
                            startActivity(commentIntent)
                        }
                    }
                }
            }
            // The terms dialog is shown only for a logged-in user who has not accepted yet, with
            // HomeActivityAction codes 0 and 1 as its two actions.
            if(!DialogUtils.getLocalStorage().isTosAccepted) {
                DialogUtils.showTermsDialog(this, HomeActivityAction(0, this), HomeActivityAction(1, this))
            }
        } else {
            // These flags clear the task stack so back cannot return here. The fragment and
            // presenter setup below still runs for this instance.
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_CLEAR_TASK).or(Intent.FLAG_ACTIVITY_NEW_TASK))
            startActivity(loginIntent)
        }

        // Adding order defines the page indices that onNavigationItemSelected, onBackPressed and
        // the notification handling rely on.
        mCampusHomeFragment = CampusHomeFragment()
        mCampusExploreFragment = ExploreFragment()
        mCampusMoreFragment = MoreFragment()
        val fragmentAdapter = FragmentAdapter(this)
        fragmentAdapter.addFragment(mCampusHomeFragment)
        fragmentAdapter.addFragment(mCampusExploreFragment)
        fragmentAdapter.addFragment(NotificationFragment())
        fragmentAdapter.addFragment(MailHomeFragment())
        fragmentAdapter.addFragment(mCampusMoreFragment)
        // Swiping is off, so pages change only through the bar. A limit of 4 keeps all five pages
        // alive, so fragment views stay available for onResume and event updates.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = fragmentAdapter
        bottomNavigationView.setOnNavigationItemSelectedListener(this)

        // These load calls answer through showPostDetail or showPostDetailError, and through
        // showCommentCount.
        mPresenter.loadPostDetailView()
        mPresenter.loadCommentCount()
        // The registration service starts when not yet registered, or when registered and the
        // installed version differs from the stored one.
        if (KampusApplication.instance.appComponent.cacheStore.fcmRegistered) {
            val updateVersion = try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                val version = pInfo.versionName
                val oldVersion = KampusApplication.instance.appComponent.cacheStore.appVersionName ?: ""
                // An empty stored version counts as no update. Stored "" gives false; stored "2.0"
                // with installed "2.1" gives true and restarts registration.
                oldVersion != "" && oldVersion != version
            } catch (e: Exception) {
                KampusApplication.instance.appComponent.sessionStore.recordException(e)
                false
            }
            if (updateVersion) {
                startNotificationService()
            }
        } else {
            startNotificationService()
        }
        // Log a home visit
        AppEventsLogger.newLogger(this).logEvent("home_visited")
    }

    // If starting the service throws, the exception is recorded instead of crashing the screen.
    private fun startNotificationService() {
        try {
            startService(Intent(this,  FcmRegistrationService::class.java))
        } catch(z: Exception) {
            mPresenter.appEventTracker.recordException(z)
        }
    }
    // The pending picture key is cleared so it does not carry into a later instance. The view is
    // detached before the base teardown.
    override fun onDestroy() {
        if(KampusApplication.instance.appComponent.cacheStore.contains("key_updated_profile_pic"))
            KampusApplication.instance.appComponent.cacheStore.remove("key_updated_profile_pic")
        mPresenter.detachView()
        super.onDestroy()
    }

    // Only vote types 1 and 2 are handled here; every other type goes to the base class. The
    // fields act as carriers: voteText holds a post id and upvoteCount holds a list position.
    override fun onNotificationEvent(notificationEvent: Vote) {
        when(notificationEvent.voteType) {
            1 -> {
                showErrorRes(R.string.post_updated_successfully)
                // With voteCount 6, selecting the explore item also switches the page through the
                // listener before the explore feed refreshes. Any other count reloads the home
                // feed.
                if(notificationEvent.voteCount == 6) {
                    bottomNavigationView.selectedItemId = R.id.explore_menu
                    mCampusExploreFragment.refreshFeed()
                } else {
                    mCampusHomeFragment.reloadFeed()
                }
            }

            2 -> {
                showErrorRes(R.string.post_updated_successfully)
                val postItem = notificationEvent.voter
                // downvoteCount picks the target: 1 patches the explore list, 0 patches the home
                // list, and 4 opens post details.
                when(notificationEvent.downvoteCount) {
                    1 -> {
                        val postId = notificationEvent.voteText
                        val position = notificationEvent.upvoteCount
                        // The patch applies only when the position is in range, the entry is a
                        // PostItem with the same postId, and voter is non-null. For example,
                        // position 3 in a three-item list is skipped.
                        if(mCampusExploreFragment.postItems.size > position) {
                            val feedItem = mCampusExploreFragment.postItems[position]
                            if(feedItem is PostItem) {
                                if(feedItem.postId == postId) {
                                    if (postItem != null) {
                                        feedItem.title = postItem.title
                                        feedItem.description = postItem.description
                                        feedItem.images = postItem.imageIds
                                        feedItem.visibility = postItem.visibility
                                        // Only the changed row is redrawn, not the whole feed.
                                        mCampusExploreFragment.adapter.notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }
                    0 -> {
                        val postId = notificationEvent.voteText
                        val position = notificationEvent.upvoteCount
                        if(mCampusHomeFragment.feedItems.size > position) {
                            val feedItem = mCampusHomeFragment.feedItems[position]
                            if(feedItem is PostItem) {
                                if(feedItem.postId == postId) {
                                    if (postItem != null) {
                                        feedItem.title = postItem.title
                                        feedItem.description = postItem.description
                                        feedItem.images = postItem.imageIds
                                        feedItem.visibility = postItem.visibility
                                        mCampusHomeFragment.homeAdapter.notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }
                    4 -> {
                        val postId = notificationEvent.voteText
                        if(postId != null) {
                            val postIntent = Intent(this, PostDetailsActivity::class.java)
                            postIntent.putExtra("key_post_details_id", postId)
                            startActivity(postIntent)
                        }
                    }
                }
            }
            else -> {
                super.onNotificationEvent(notificationEvent)
            }
        }
    }

    // A picture updated elsewhere is applied only after the first profile load. Any exception here
    // is recorded so that the count reloads below still run on every resume.
    override fun onResume() {
        super.onResume()
        try {
            if(profileLoaded) {
                if(KampusApplication.instance.appComponent.cacheStore.contains("key_updated_profile_pic")) {
                    val prefs =
                        KampusApplication.instance.appComponent.cacheStore.getString("key_updated_profile_pic")
                    // view?.apply skips a fragment whose view does not exist yet. Inside it,
                    // findViewById searches that fragment's view.
                    mCampusHomeFragment.view?.apply {
                        val headerItem = mCampusHomeFragment.headerItem
                        headerItem.headerTitle = prefs
                        // Slot 0 of feedItems is taken to hold the header item; the write replaces
                        // that entry in place.
                        mCampusHomeFragment.feedItems[0] = headerItem
                        mCampusHomeFragment.reloadFeed()
                        findViewById<RecyclerView>(R.id.rvWallPosts).scrollToPosition(0)
                    }
                    mCampusExploreFragment.view?.apply {
                        mCampusExploreFragment.headerItem.headerTitle = prefs
                        mCampusExploreFragment.refreshFeed()
                        findViewById<RecyclerView>(R.id.rvCampusPosts).scrollToPosition(0)
                    }
                    // The key is removed after both fragments are updated, so the same picture is
                    // applied only once.
                    KampusApplication.instance.appComponent.cacheStore.remove("key_updated_profile_pic")
                }
            }
        } catch(x: Exception) {
            mPresenter.appEventTracker.recordException(x)
        }
        // These run on every resume whether or not the block above succeeded, refreshing the mail
        // and notification badges through the callbacks.
        mPresenter.loadFollowers()
        mPresenter.loadLikeCount()
    }
}
