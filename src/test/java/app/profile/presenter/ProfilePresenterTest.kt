/*
 * Robolectric tests of ProfileActivity and its presenter against the backend from AppTestSupport.
 * The helper open builds the screen for a user id and waits until its institutes have loaded and
 * the name is shown. The first test opens the signed-in user's own profile and another user's
 * profile. It drives deletion, voting, reporting, blocking and institute edits, checking each
 * against the backend's records or the row's model. The second test checks the error toast for an
 * unknown user and the move to login for an expired token.
 */
package app.profile.presenter

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.report.ui.ReportIssueFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.choosePostOption
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import org.junit.Assert.assertEquals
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

    /**
     * Waiting for the progress bar to hide and the name to fill means the profile request has
     * finished before the caller reads the lists.
     */
    private fun open(userId: String): ProfileActivity {
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, userId, "")).setup().get()
        waitFor("the profile") { screen.findViewById<View>(R.id.pbInstitutes).visibility == View.GONE && screen.findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
        return screen
    }

    @Test
    fun theListsActionsReachTheBackendAndARefusedVoteIsTakenBackOnItsRow() {
        val email = newEmail()
        val myId = signIn(app, email = email)
        // This is the token signIn stored; !! fails at once if none was stored.
        val me = app.appComponent.cacheStore.accessToken!!
        val mine = call(me, "POST", "v1/me/post", """{"post_type":1,"title":"Mine"}""")["id"].asString
        // The institute is created before the screen opens, so the own profile lists it when first
        // loaded.
        val instituteId = call(me, "POST", "v1/me/profile/institute", """{"institute_name":"City College","field_of_study":"Science","degree":"HSC","start_date":"2015-06"}""")["id"].asString
        val beaId = backend.createUser("Bea Author", newEmail(), "secret12", 3, 7)
        val bea = backend.issueToken(beaId)
        // notes[0] and notes[1] are the ids of "Bea's note 0" and "Bea's note 1".
        val notes = (0..1).map { call(bea, "POST", "v1/me/post", """{"post_type":1,"title":"Bea's note $it"}""")["id"].asString }
        // Reads a post's up-vote count from the backend. single throws once the post is deleted,
        // so this is used only for posts that still exist.
        fun votes(postId: String) = backend.posts().single { it["post_id"].asString == postId }["vote"].asJsonObject["up_vote_count"].asInt

        // an own post deleted from its options
        val own = open(myId)
        val ownList = own.findViewById<RecyclerView>(R.id.rvPosts)
        waitFor("the own post") { ownList.adapter!!.itemCount == 1 }
        // rowWith finds the row by its title, and choosePostOption then picks Delete from that
        // row's options.
        ownList.rowWith(R.id.tvPostTitle, "Mine").choosePostOption(own.supportFragmentManager, R.id.tvDelete)
        // Both the list and the backend must have lost the post.
        waitFor("the deletion") { ownList.adapter!!.itemCount == 0 && backend.posts().none { it["post_id"].asString == mine } }

        // on hers: an upvote taken back, and a report
        val hers = open(beaId)
        val list = hers.findViewById<RecyclerView>(R.id.rvPosts)
        waitFor("her posts") { list.adapter!!.itemCount == 2 }
        fun tap(title: String, id: Int) = list.rowWith(R.id.tvPostTitle, title).findViewById<View>(id).performClick()
        tap("Bea's note 1", R.id.ivPostUpvote)
        waitFor("the vote") { votes(notes[1]) == 1 }
        // A second tap on the same up-vote button takes the vote back.
        tap("Bea's note 1", R.id.ivPostUpvote)
        waitFor("the vote taken back") { votes(notes[1]) == 0 }
        list.rowWith(R.id.tvPostTitle, "Bea's note 1").findViewById<View>(R.id.ivOptions).performClick()
        // The options open as a popup window, and its Report item leads to the report sheet.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        // The fragment may be added before its view exists, so the wait also requires a view.
        waitFor("the report sheet") { hers.supportFragmentManager.fragments.any { it is ReportIssueFragment && it.view != null } }
        val sheet = hers.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().single().requireView()
        sheet.findViewById<EditText>(R.id.etProvideDetails).setText("Spam")
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        // The report must be stored with kind "post" and the id of the note that was reported.
        waitFor("the report") { backend.reports().any { it["kind"].asString == "post" && it["post_id"].asString == notes[1] } }

        // once she deleted her note, taking back its vote and voting again are both refused and undone on the row
        tap("Bea's note 0", R.id.ivPostUpvote)
        waitFor("the vote") { votes(notes[0]) == 1 }
        // The note is deleted through the API while the screen still shows it, so the screen's
        // next vote calls on it are refused.
        call(bea, "DELETE", "v1/me/post/${notes[0]}")
        // The row's own vote model is read, because votes() would throw for the deleted post. The
        // polls below pass only if the undo updates this same object.
        val vote = hers.posts.single { it.postId == notes[0] }.vote
        tap("Bea's note 0", R.id.ivPostUpvote)
        // The tap takes the vote back on the row, and the refusal restores the count to 1.
        waitFor("the count back") { vote.upVoteCount == 1 }
        tap("Bea's note 0", R.id.ivPostDownvote)
        // After the refused down vote, the test expects no down vote and no vote type left on the
        // model.
        waitFor("the downvote undone") { vote.downVoteCount == 0 && vote.userVoteType == null }

        // block, then unblock her
        hers.mPresenter.blockUser(beaId)
        waitFor("the block") { hers.isBlocked }
        hers.mPresenter.removeBlockedUser(beaId)
        // After the unblock, the backend's record of me must hold no blocked users.
        waitFor("the unblock") { !hers.isBlocked && backend.user(email)!!["blocked"].asJsonArray.size() == 0 }

        // the own institute renamed, then removed
        val institutes = own.findViewById<LinearLayout>(R.id.llInstitutes)
        own.mPresenter.updateInstitute(instituteId, "Dhaka City College")
        waitFor("the rename") { institutes.getChildAt(0)?.findViewById<TextView>(R.id.tvInstituteName)?.text?.toString() == "Dhaka City College" }
        own.mPresenter.removeInstitute(instituteId)
        // With the only institute removed, the list is empty and the no-institutes text is shown.
        waitFor("the removal") { own.findViewById<View>(R.id.tvNoInstitutes).visibility == View.VISIBLE && institutes.childCount == 0 }
    }

    @Test
    fun anUnknownUserShowsTheErrorAndAnExpiredSessionLeadsToLogin() {
        signIn(app)
        // An id the backend does not know leads to the generic error toast.
        val unknown = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, "no-such-user", "Nobody")).setup().get()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == unknown.getString(R.string.error_occurred_label) }

        // Sets a token that the backend does not accept.
        app.appComponent.cacheStore.accessToken = "expired"
        val expired = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, "", "")).setup().get()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        waitFor("the login") { shadowOf(expired).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
    }
}
