package app.profile.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.forum.model.PostItem
import app.forum.model.VoteType
import app.profile.detail.ProfileDetailView
import app.report.PostReportModel
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfilePresenterTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    /** The profile screen, with the pages of posts its presenter hands over kept as (hasMoreData, size). */
    private class PostPages(val screen: ProfileActivity) : ProfileDetailView by screen {
        val pages = ArrayList<Pair<Boolean, Int>>()
        override fun showBlockedUsers(hasMoreData: Boolean, data: ArrayList<PostItem>) { pages += hasMoreData to data.size }
    }

    private fun open(userId: String): PostPages {
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, userId, "")).setup().get()
        waitFor("the profile") { screen.findViewById<View>(R.id.pbInstitutes).visibility == View.GONE && screen.findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
        return PostPages(screen).also { screen.mPresenter.attachView(it) }
    }

    @Test
    fun postsComeTwentyAPageAndTheListActionsReachTheBackend() {
        val email = newEmail()
        val myId = signIn(app, email = email)
        val me = app.appComponent.cacheStore.accessToken!!
        repeat(21) { call(me, "POST", "v1/me/post", """{"post_type":1,"title":"Mine $it"}""") }
        val instituteId = call(me, "POST", "v1/me/profile/institute", """{"institute_name":"City College","field_of_study":"Science","degree":"HSC","start_date":"2015-06"}""")["id"].asString
        val beaId = backend.createUser("Bea Author", newEmail(), "secret12", 3, 7)
        val beaPost = call(backend.issueToken(beaId), "POST", "v1/me/post", """{"post_type":1,"title":"Bea's note"}""")["id"].asString

        val own = open(myId)
        own.screen.mPresenter.loadBlockedUsers()
        waitFor("the first page") { own.pages.size == 1 }
        own.screen.mPresenter.loadBlockedUsers()
        waitFor("the second page") { own.pages.size == 2 }
        assertEquals(listOf(true to 20, false to 1), own.pages)
        val hers = open(beaId)
        hers.screen.mPresenter.loadBlockedUsers()
        waitFor("her posts") { hers.pages == listOf(false to 1) }

        // no follow on the backend: only the view's state
        hers.screen.mPresenter.followUser(beaId, 0)
        assertTrue(hers.screen.isFollowing)
        hers.screen.mPresenter.setFollowState(beaId, false, 0)
        assertFalse(hers.screen.isFollowing)

        // a vote and a report on her post; block, then unblock her
        hers.screen.mPresenter.saveInstitute(VoteType(true), beaPost, 0)
        waitFor("the vote") { backend.posts().single { it["post_id"].asString == beaPost }["vote"].asJsonObject["up_vote_count"].asInt == 1 }
        hers.screen.mPresenter.submitReport(PostReportModel(beaPost, "Spam", ""))
        waitFor("the report") { backend.reports().any { it["kind"].asString == "post" && it["post_id"].asString == beaPost } }
        hers.screen.mPresenter.blockUser(beaId)
        waitFor("the block") { hers.screen.isBlocked }
        hers.screen.mPresenter.removeBlockedUser(beaId)
        waitFor("the unblock") { !hers.screen.isBlocked && backend.user(email)!!["blocked"].asJsonArray.size() == 0 }

        // the own institute renamed, then removed
        val institutes = own.screen.findViewById<LinearLayout>(R.id.llInstitutes)
        own.screen.mPresenter.updateInstitute(instituteId, "Dhaka City College")
        waitFor("the rename") { institutes.getChildAt(0)?.findViewById<TextView>(R.id.tvInstituteName)?.text?.toString() == "Dhaka City College" }
        own.screen.mPresenter.removeInstitute(instituteId)
        waitFor("the removal") { own.screen.findViewById<View>(R.id.tvNoInstitutes).visibility == View.VISIBLE && institutes.childCount == 0 }
    }

    @Test
    fun anUnknownUserShowsTheErrorAndAnExpiredSessionLeadsToLogin() {
        signIn(app)
        val unknown = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, "no-such-user", "Nobody")).setup().get()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == unknown.getString(R.string.error_occurred_label) }

        app.appComponent.cacheStore.accessToken = "expired"
        val expired = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, "", "")).setup().get()
        waitFor("the login") { shadowOf(expired).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
    }
}
