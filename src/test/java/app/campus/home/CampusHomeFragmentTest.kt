/*
 * Runs the home activity against the backend and walks the campus feed. It covers paging, voting,
 * pull-to-refresh, reporting another user's post, editing and deleting one's own post, and the
 * header's two links. Posts are created through call with a user's token before the activity
 * starts, so the first load already sees them. Each step waits with waitFor until the list, and
 * where it matters the backend, agree. Rows are looked up again by title before every action
 * because refreshes and paging rebind the list.
 */
package app.campus.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feature.report.ui.ReportIssueFragment
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.choosePostOption
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.pull
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.scrollToEnd
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.createpost.view.CreatePostActivity
import com.evneto.user.ui.core.createpost.view.EditPostActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampusHomeFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theFeedPagesRefreshesVotesAndOffersEachPostsActions() {
        signIn(app, "Cara Student", deptId = 13)
        val me = app.appComponent.cacheStore.accessToken!!
        // The 29 classmates, Dan and the signed-in user all use 13 as the department, which gives
        // the 31 people the header count expects.
        repeat(29) { backend.createUser("Classmate $it", newEmail(), "secret12", 3, 13) }
        val dan = backend.issueToken(backend.createUser("Dan Writer", newEmail(), "secret12", 3, 13))
        // This post is created before Dan's twenty notes, so it is the oldest and falls outside
        // the first page.
        val mine = call(me, "POST", "v1/me/post", """{"post_type":1,"title":"My own note"}""")["id"].asString
        val notes = (0 until 20).map { call(dan, "POST", "v1/me/post", """{"post_type":1,"title":"Note $it"}""")["id"].asString }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val feed = home.findViewById<RecyclerView>(R.id.rvWallPosts)
        // The feed is newest first: the twenty notes fill the first page with Note 19 on top,
        // which is why My own note only appears after scrolling.
        waitFor("the first page") { feed.allTexts(R.id.tvPostTitle) == (19 downTo 0).map { "Note $it" } }
        waitFor("the header count") { feed.allTexts(R.id.tvAudienceCount) == listOf("31 people in your department") }
        feed.scrollToEnd()
        waitFor("the next page") { feed.allTexts(R.id.tvPostTitle).last() == "My own note" }

        // a vote counts here and on the stand-in
        feed.rowWith(R.id.tvPostTitle, "Note 19").findViewById<View>(R.id.ivPostUpvote).performClick()
        // Checks the backend record of the post first, then the row's counter on the next line.
        waitFor("the vote") { backend.posts().single { it["post_id"].asString == notes[19] }["vote"].asJsonObject["up_vote_count"].asInt == 1 }
        assertEquals("1", feed.rowWith(R.id.tvPostTitle, "Note 19").findViewById<TextView>(R.id.tvPostUpvoteCount).text.toString())

        // a pull brings the newest first
        call(dan, "POST", "v1/me/post", """{"post_type":1,"title":"Fresh note"}""")
        home.findViewById<SwipeRefreshLayout>(R.id.srlCampus).pull()
        // The pull reloads from the top, so the new post leads, followed by the previously newest
        // note.
        waitFor("the refreshed feed") { feed.allTexts(R.id.tvPostTitle).take(2) == listOf("Fresh note", "Note 19") }

        // someone else's post: report it
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<CampusHomeFragment>().single()
        feed.rowWith(R.id.tvPostTitle, "Note 18").findViewById<View>(R.id.ivOptions).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        // The sheet is a child of the feed fragment; waiting for its view avoids touching it
        // before it has been created.
        waitFor("the report sheet") { fragment.childFragmentManager.fragments.any { it is ReportIssueFragment && it.view != null } }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().single().requireView()
        sheet.findViewById<EditText>(R.id.etProvideDetails).setText("Copied from a book")
        // No reason is ticked, yet the report is expected to reach the backend with this post's id
        // and kind post.
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the report") { backend.reports().any { it["post_id"]?.asString == notes[18] && it["kind"].asString == "post" } }

        // my own post: edit opens the editor, delete removes it
        feed.scrollToEnd()
        waitFor("the refreshed next page") { feed.allTexts(R.id.tvPostTitle).last() == "My own note" }
        // This is a lambda rather than a value, so each use finds the row as it is currently
        // bound.
        val row = { feed.rowWith(R.id.tvPostTitle, "My own note") }
        row().choosePostOption(fragment.childFragmentManager, R.id.tvEdit)
        // nextStartedActivity takes the intent the edit option started, so later reads see only
        // later starts.
        val edit = shadowOf(home).nextStartedActivity
        assertEquals(EditPostActivity::class.java.name, edit.component!!.className)
        assertEquals(mine, edit.getStringExtra("key_edit_post_id"))
        row().choosePostOption(fragment.childFragmentManager, R.id.tvDelete)
        // Waits until the post is gone both from the backend and from the list.
        waitFor("the post deleted") { backend.posts().none { it["post_id"].asString == mine } && "My own note" !in feed.allTexts(R.id.tvPostTitle) }

        // the header's links
        home.findViewById<View>(R.id.ivLeaderboard).performClick()
        assertEquals(LeaderboardActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The post button sits in the header row, which is found by its audience text.
        feed.rowWith(R.id.tvAudienceCount, "31 people in your department").findViewById<View>(R.id.tvPostButton).performClick()
        val create = shadowOf(home).nextStartedActivity
        assertEquals(CreatePostActivity::class.java.name, create.component!!.className)
        assertEquals(1, create.getIntExtra("key_post_type", 0))
        // Both extras are read with 0 as the default, so a missing extra fails these checks.
        assertEquals(31L, create.getLongExtra("key_department_member_count", 0))
    }
}
