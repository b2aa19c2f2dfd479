/*
 * Robolectric tests of the More tab in HomeActivity, run against the test backend in
 * AppTestSupport. Each test signs in, opens the tab through openMoreTab, and waits until the
 * profile's level text arrives. The tests tap rows and read the intents the activity started from
 * its shadow, or check what the backend recorded. Because each nextStartedActivity call removes
 * the intent it returns, taps must be followed by reads in the same order.
 */
package app.account.delete.device

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.callback.Callback
import app.fcm.token.model.FcmTokenRequest
import app.model.dto.CommonSuccessResponse
import app.profile.ProfileInfo
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.blockedlist.view.BlockedListActivity
import com.evneto.user.ui.core.browser.KampusWebActivity
import com.evneto.user.ui.core.changepassword.view.ChangePasswordActivity
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity
import com.evneto.user.ui.core.feedback.view.FeedbackActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import com.evneto.user.ui.core.updatelevel.view.UpgradeDepartmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    /**
     * The application under test is cast to KampusApplication so the tests can reach its
     * appComponent and cache store.
     */
    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    /**
     * This backend records FCM tokens and feedback, which the logout and feedback tests read back.
     */
    private val backend = AppTestSupport.backend
    private lateinit var home: HomeActivity
    private lateinit var more: MoreFragment

    /** Opens home and taps the More tab; waits for the profile the tab loads. */
    private fun openMoreTab(activity: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()) {
        home = activity
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.more_menu
        more = home.mCampusMoreFragment
        // An empty level means the profile request has not finished yet, so assertions made
        // earlier would see blank fields.
        waitFor("the profile") { more.view?.findViewById<TextView>(R.id.tvLevel)?.text?.isNotEmpty() == true }
    }

    private fun text(id: Int) = more.rootView.findViewById<TextView>(id).text.toString()

    /** Taps the row and returns the screen it started. */
    private fun tap(id: Int): Intent {
        more.rootView.findViewById<View>(id).performClick()
        // Running the main looper executes the work posted by the click before the started intent
        // is read.
        shadowOf(getMainLooper()).idle()
        // This removes the intent it returns, so consecutive taps each get their own intent.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun theTabShowsTheProfileFromTheBackendAndEachRowOpensItsScreen() {
        val userId = signIn(app, name = "Rina Das")
        // A different cached name is stored first. The check below shows the tab displays the name
        // from the backend, not the cached one.
        app.appComponent.cacheStore.userFullName = "cached name"
        openMoreTab()
        assertEquals("Rina Das", text(R.id.tvUserName))
        assertEquals("University", text(R.id.tvLevel))
        assertEquals("0 Posts", text(R.id.tvPostCount))
        assertEquals("0 Points", text(R.id.tvPointCount))
        assertEquals(View.VISIBLE, more.rootView.findViewById<View>(R.id.llAddPhoto).visibility)

        val profile = tap(R.id.rlProfileInfo)
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(userId, profile.getStringExtra("key_profile_id"))
        assertEquals(EditProfileActivity::class.java.name, tap(R.id.llAddPhoto).component!!.className)
        val upgrade = tap(R.id.tvUpgradeDepartment)
        assertEquals(UpgradeDepartmentActivity::class.java.name, upgrade.component!!.className)
        assertEquals("Rina Das", (upgrade.getSerializableExtra("key_profile_info") as ProfileInfo).fullName)
        assertEquals(LeaderboardActivity::class.java.name, tap(R.id.tvLeaderboard).component!!.className)
        assertEquals(ChangePasswordActivity::class.java.name, tap(R.id.tvChangePassword).component!!.className)
        val departments = tap(R.id.tvExploreDepartment)
        assertEquals(DepartmentActivity::class.java.name, departments.component!!.className)
        // The departments screen must be opened with key_target 1. The default 0 would show that
        // the extra is missing.
        assertEquals(1, departments.getIntExtra("key_target", 0))
        assertEquals(FeedbackActivity::class.java.name, tap(R.id.rlFeedback).component!!.className)
        for (row in listOf(R.id.tvAboutKampus, R.id.tvTerms, R.id.tvPrivacyPolicy)) {
            val page = tap(row)
            assertEquals(KampusWebActivity::class.java.name, page.component!!.className)
            assertTrue(page.getStringExtra("url")!!.startsWith("https://"))
        }

        // the manage sheet leads to the blocked list
        more.rootView.findViewById<View>(R.id.tvManagePeople).performClick()
        shadowOf(getMainLooper()).idle()
        // single() fails on zero or several sheets, so exactly one ManageOptionsFragment must be
        // open.
        val sheet = more.childFragmentManager.fragments.filterIsInstance<ManageOptionsFragment>().single()
        sheet.rootView.findViewById<View>(R.id.tvBlockedList).performClick()
        assertEquals(BlockedListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutAfterConfirmingEndsTheSessionForThisDeviceAndOpensLogin() {
        signIn(app)
        // this device's FCM registration, as the app makes it
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) + "kampus"
        var registered = false
        // The token is registered directly through the API, so the backend holds an entry that
        // logout has to delete.
        app.appComponent.commentApi.registerFcmToken(FcmTokenRequest(deviceId, "fcm-token-1", 1), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) { registered = true }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the registration") { registered }
        openMoreTab()

        more.rootView.findViewById<View>(R.id.tvLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        // peek reads the intent without removing it, so nextStartedActivity below still gets the
        // login intent.
        waitFor("the logout") { shadowOf(home).peekNextStartedActivity() != null }
        assertTrue(backend.fcmTokens().none { it.get("device_id").asString == deviceId })
        assertFalse(app.appComponent.cacheStore.isLoggedIn)
        assertEquals(home.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast())
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK must be set, so the login screen does not sit on top of the old task.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(home.isFinishing)
    }

    @Test
    fun feedbackTypedOnItsScreenIsSentByTheMoreTab() {
        val userId = signIn(app)
        openMoreTab()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, tap(R.id.rlFeedback)).setup().get()

        // an empty text shows its error and returns nothing
        feedback.findViewById<View>(R.id.tvSendFeedback).performClick()
        assertEquals(feedback.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        feedback.findViewById<TextView>(R.id.etSendFeedback).text = "The library hours page is out of date"
        feedback.findViewById<View>(R.id.tvSendFeedback).performClick()
        assertTrue(feedback.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)
        // The result is passed back to home by hand, using the intent home started for a result.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(feedback).resultIntent)
        // Time is advanced so that delayed work after the result runs before the wait starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor("the thanks") { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback" }
        // single() requires exactly one feedback entry for this user.
        val sent = backend.feedback().single { it.get("user_id").asString == userId }
        assertEquals("The library hours page is out of date", sent.get("message").asString)
    }

    @Test
    fun choosingBanglaStoresItAndShowsTheAppAgainInBangla() {
        signIn(app)
        openMoreTab()
        assertEquals("English", text(R.id.tvLanguageSpinner))
        more.rootView.findViewById<View>(R.id.tvLanguageSpinner).performClick()
        shadowOf(getMainLooper()).idle()
        val sheet = more.childFragmentManager.fragments.filterIsInstance<LanguageSheetFragment>().single()
        sheet.rootView.findViewById<View>(R.id.tvBangla).performClick()
        // The choice is stored before the restart, so the new activity reads it from the cache
        // store.
        assertEquals("bn", app.appComponent.cacheStore.language)

        val restart = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The restarted home is built from the restart intent itself. The Bangla strings below
        // then come from the stored language.
        openMoreTab(Robolectric.buildActivity(HomeActivity::class.java, restart).setup().visible().get())
        assertEquals("বাংলা", text(R.id.tvLanguageSpinner))
        assertEquals("লগ আউট", text(R.id.tvLogout))
    }

    @Test
    fun inviteSharesTheInviteTextThroughAChooser() {
        signIn(app)
        openMoreTab()
        val chooser = tap(R.id.tvInviteFriends)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(home.getString(R.string.playstore_link), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
