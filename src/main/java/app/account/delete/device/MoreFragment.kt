/*
 * Drives a settings screen that shows a profile summary and a list of rows that open other
 * screens; most rows send a logged-out user to login instead. onViewCreated builds a presenter
 * from the application component's factories, attaches this fragment as its view and requests the
 * profile. The presenter answers through showLoading, hideLoading, showProfile, onLoggedOut and
 * onLogoutFailed. Login state, language, user name and a profile-updated flag come from the
 * application's cache store and are read at the moment each handler runs. The language and
 * manage-options sheets get their listeners from LanguageSelectHandler and BlockedListNavigator,
 * which call back into this fragment.
 */
package app.account.delete.device

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.delete.AccountDeletePresenter
import app.account.delete.AccountDeleteView
import app.account.delete.contract.AccountDeleteContract
import app.account.delete.contract.AppEventTrackerFactory
import app.account.delete.contract.AuthApiHelperFactory
import app.account.delete.contract.CoreApiHelperFactory
import app.account.delete.contract.LocalStorageFactory
import app.account.delete.contract.SettingsPresenterFactory
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.di.common.MvpConstants
import app.mvp.base.BaseFragment
import app.profile.ProfileInfo
import app.ui.common.listeners.DialogUtils
import app.util.ApiService.Companion.setStyledText
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.feedback.view.FeedbackActivity
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.hdodenhof.circleimageview.CircleImageView

class MoreFragment : BaseFragment(), AccountDeleteView {
    /**
     * Set in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException, so
     * every method that uses it relies on onViewCreated having run first.
     */
    lateinit var presenter: AccountDeletePresenter
    /**
     * Backed by requireView, so every view lookup in this class throws IllegalStateException if it
     * is made while no view exists.
     */
    val rootView: View get() = requireView()
    /**
     * The presenter is detached in onDestroyView, so no callback reaches a torn-down view.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // The profile-updated flag is consumed here: loadProfile runs once and the flag is
        // cleared, so later resumes skip the reload until the flag is set again. If the flag is
        // set at the first resume after onViewCreated, the profile is requested twice.
        if (KampusApplication.instance.appComponent.cacheStore.isProfileUpdated) {
            presenter.loadProfile()
            KampusApplication.instance.appComponent.cacheStore.isProfileUpdated = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Builds the presenter from the application component's providers
        val appComponent = KampusApplication.instance.appComponent
        val contract = AccountDeleteContract()
        // Throws if the application component is null, before any factory is built with it.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        // DoubleCheck.provider memoizes, so every get on this provider returns the same instance.
        val compositeDisposableProvider = DoubleCheck.provider(CompositeDisposableProvider(MvpConstants()))
        // The whole graph is rebuilt on each onViewCreated, so a recreated view gets a fresh
        // presenter rather than the previous one.
        val presenterProvider = DoubleCheck.provider(
            SettingsPresenterFactory(
                contract,
                compositeDisposableProvider,
                LocalStorageFactory(appComponent),
                AppEventTrackerFactory(appComponent),
                AuthApiHelperFactory(appComponent),
                CoreApiHelperFactory(appComponent)
            )
        )
        // The view must be attached before loadProfile, which reports back through this
        // fragment's callbacks.
        presenter = presenterProvider.get()
        presenter.attachView(this)
        presenter.loadProfile()
        // Shows the cached name at once; showProfile later overwrites it with the fetched full
        // name.
        rootView.findViewById<TextView>(R.id.tvUserName).text =
            KampusApplication.instance.appComponent.cacheStore.userFullName
        // A blank space stands in for each count until showProfile fills in real numbers.
        rootView.findViewById<TextView>(R.id.tvPostCount).setStyledText(" ", "Posts", Color.WHITE, Color.LTGRAY)
        rootView.findViewById<TextView>(R.id.tvPointCount).setStyledText(" ", "Points", Color.WHITE, Color.LTGRAY)
        rootView.findViewById<TextView>(R.id.tvAnswerCount).setStyledText(" ", "Accepted Answers", Color.WHITE, Color.LTGRAY)
        // This listener opens the profile by the cached user id; showProfile replaces it with
        // one that uses the fetched profile's id.
        rootView.findViewById<RelativeLayout>(R.id.rlProfileInfo).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                val intent = Intent(requireContext(), ProfileActivity::class.java)
                intent.putExtra(Constants.KEY_USER_ID, KampusApplication.instance.appComponent.cacheStore.uuid)
                startActivity(intent)
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }

        rootView.findViewById<SwipeRefreshLayout>(R.id.srlMoreFragment).setOnRefreshListener {
            // The swipe spinner is switched off immediately rather than when loading ends; the
            // reload itself goes through loadProfile and its callbacks.
            rootView.findViewById<SwipeRefreshLayout>(R.id.srlMoreFragment).isRefreshing = false
            presenter.loadProfile()
        }
        // Only a cached value equal to "bn" selects the Bangla label; any other value shows
        // English.
        rootView.findViewById<TextView>(R.id.tvLanguageSpinner).text =
            if (KampusApplication.instance.appComponent.cacheStore.language ==
                "bn") {
                getString(R.string.bangla)
            } else {
                getString(R.string.english)
            }

        rootView.findViewById<TextView>(R.id.tvLanguageSpinner).setOnClickListener {
            // A new sheet and handler are created on each tap. The handler is given this fragment
            // so it can update tvLanguageSpinner and start activities.
            val languageSheet = LanguageSheetFragment()
            languageSheet.listener = LanguageSelectHandler(this)
            languageSheet.show(childFragmentManager, null)
        }
        // For a logged-in user this row asks for confirmation, then logs out; the outcome arrives
        // in onLoggedOut or onLogoutFailed.
        rootView.findViewById<TextView>(R.id.tvLogout).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                // A new LogoutClickListener is built on each tap and is given the tapped view.
                LogoutClickListener(this).onClick(it)
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }

        // Reset password opens without a login check.
        rootView.findViewById<TextView>(R.id.tvChangePassword).setOnClickListener {
            IntentHelper.startResetPasswordActivity(requireActivity())
        }

        rootView.findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener {
            // Started for a result under REQUEST_CODE so that onActivityResult can pick up the
            // submitted feedback text.
            startActivityForResult(Intent(
                context,
                FeedbackActivity::class.java), REQUEST_CODE)
        }
        rootView.findViewById<TextView>(R.id.appVersionTv).text =  getString(
            R.string.app_version,
            "2.0.3.2"
        )
        rootView.findViewById<TextView>(R.id.tvInviteFriends).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                IntentHelper.startInviteFriendsActivity(requireActivity())
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }
        rootView.findViewById<TextView>(R.id.tvAboutKampus).setOnClickListener {
            IntentHelper.startAboutUsActivity(requireActivity())
        }
        rootView.findViewById<TextView>(R.id.tvExploreDepartment).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                IntentHelper.startSelectDepartmentActivity(requireActivity())
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }

        rootView.findViewById<TextView>(R.id.tvLeaderboard).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                startActivity(Intent(requireContext(), LeaderboardActivity::class.java))
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }
        rootView.findViewById<TextView>(R.id.tvManagePeople).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                // Login is checked here and checked again by the sheet when its blocked-list row
                // is tapped.
                val manageOptionsSheet = ManageOptionsFragment()
                manageOptionsSheet.blockedListCallback = BlockedListNavigator(this)
                manageOptionsSheet.show(childFragmentManager, null)
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }
        rootView.findViewById<TextView>(R.id.tvTerms).setOnClickListener {
            // Unlike most rows, the terms and privacy rows open without a login check, passing the
            // nullable context to IntentHelper.openUrl.
            IntentHelper.openUrl(this.context, Constants.URL_TERMS)
        }
        rootView.findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            IntentHelper.openUrl(this.context, Constants.URL_PRIVACY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the request code is REQUEST_CODE, the result is RESULT_OK and the data
        // carries a "key_feedback" string. For example, a cancelled feedback screen or a missing
        // extra leaves nothing to submit. The text is submitted 500 ms later on the main looper,
        // not inside this callback.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("key_feedback")?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    presenter.submitFeedback(it)
                }, 500)
            }
        }
    }

    override fun onLoggedOut() {
        // Steps run in this order: the message is shown, the cache is cleared, the activities in
        // the affinity are finished, and then LoginActivity is started from the fragment's
        // context. The cache is therefore cleared before any activity is finished or started.
        showErrorMessage(getString(R.string.logout_success))
        KampusApplication.instance.appComponent.cacheStore.clear()
        activity?.finishAffinity()
        val context = requireContext()
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    override fun onLogoutFailed() {
        showErrorMessage(getString(R.string.logout_fail))
    }

    /**
     * Fills the summary from the fetched profile. Each count is shown as its toString value; for
     * example, 120 points becomes "120" paired with the "Points" label.
     */
    override fun showProfile(profileInfo: ProfileInfo) {
        rootView.findViewById<TextView>(R.id.tvUserName).text = profileInfo.fullName
        rootView.findViewById<TextView>(R.id.tvLevel).text = profileInfo.levelName
        rootView.findViewById<TextView>(R.id.tvPostCount).setStyledText(profileInfo.totalPostCount.toString(),
            "Posts", Color.WHITE, Color.LTGRAY)
        rootView.findViewById<TextView>(R.id.tvPointCount).setStyledText(profileInfo.points.toString(),
            "Points", Color.WHITE, Color.LTGRAY)
        rootView.findViewById<TextView>(R.id.tvAnswerCount).setStyledText(profileInfo.totalAcceptedAnswer.toString(),
            "Accepted Answers", Color.WHITE, Color.LTGRAY)
        // Replaces the listener set in onViewCreated. When the profile has no userId, a logged-in
        // tap does nothing.
        rootView.findViewById<RelativeLayout>(R.id.rlProfileInfo).setOnClickListener {
            if (KampusApplication.instance.appComponent.cacheStore.isLoggedIn) {
                profileInfo.userId?.let { it1 ->
                    IntentHelper.startOpenProfileActivity(
                        requireActivity(),
                        it1
                    )
                }
            } else {
                IntentHelper.startLoginActivity(requireActivity())
            }
        }
        // This row gets its listener only here, so it does nothing until a profile has been shown.
        rootView.findViewById<TextView>(R.id.tvUpgradeDepartment).setOnClickListener {
            IntentHelper.startDepartmentEditActivity(requireActivity(), profileInfo)
        }
        val profilePictureUrl = profileInfo.profilePicture
        // A null or empty picture hides the image and shows the add-photo row, which opens the
        // personal-info editor. Otherwise the picture value is appended to a fixed base address
        // and loaded through DialogUtils.loadImage, with ic_profile_pic_black also passed.
        if (profilePictureUrl.isNullOrEmpty()) {
            rootView.findViewById<CircleImageView>(R.id.civProfileImage).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.llAddPhoto).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.llAddPhoto).setOnClickListener {
                IntentHelper.startEditPersonalInfoActivity(requireActivity(), profileInfo)
            }
        } else {
            rootView.findViewById<CircleImageView>(R.id.civProfileImage).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.llAddPhoto).visibility = View.GONE
            DialogUtils.loadImage(this@MoreFragment.requireContext(), "https://cdn.studyhub.example/images/" + profilePictureUrl, R.drawable.ic_profile_pic_black,
                rootView.findViewById<View>(R.id.civProfileImage) as ImageView)
        }
    }

    override fun showLoading() {
        // The shimmer and the profile block are toggled as a pair, so after showLoading or
        // hideLoading only one of them is visible.
        rootView.findViewById<RelativeLayout>(R.id.rlShimmer).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(R.id.rlProfileInfo).visibility = View.GONE
    }

    override fun hideLoading() {
        rootView.findViewById<RelativeLayout>(R.id.rlShimmer).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rlProfileInfo).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    companion object {
        /**
         * Links the feedback launch to its result in onActivityResult.
         */
        private const val REQUEST_CODE = 2401

        const val ARG_INDEX = 0
    }
}
