/*
 * Robolectric test of the vote buttons on the home feed and the explore feed, against the backend
 * from AppTestSupport. Helpers read a row's counts as an [up, down] list, tap a button on a row
 * found by title, and read the same pair from the backend's stored post. The test steps one post
 * through up, switch, take back and up again, checking the row at once and the backend after
 * polling. It then deletes posts so the next votes are refused, and checks that each refusal shows
 * a toast and leaves the row's counts as they were.
 */
package app.util

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.explore.feed.ExploreFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The vote count rules of the feeds' vote buttons, and CountHelper's undoing of a vote the stand-in refused. */
@RunWith(RobolectricTestRunner::class)
class CountHelperTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    /**
     * The count texts are parsed with toInt, which throws if a row shows anything but a plain
     * number.
     */
    private fun RecyclerView.counts(title: String) = rowWith(R.id.tvPostTitle, title).let { row ->
        listOf(R.id.tvPostUpvoteCount, R.id.tvPostDownvoteCount).map { row.findViewById<TextView>(it).text.toString().toInt() }
    }

    private fun RecyclerView.tap(title: String, button: Int) = rowWith(R.id.tvPostTitle, title).findViewById<View>(button).performClick()

    /**
     * Uses the same [up, down] order as counts, so the two lists can be compared directly.
     */
    private fun stored(postId: String) = backend.posts().single { it["post_id"].asString == postId }["vote"].asJsonObject
        .let { listOf(it["up_vote_count"].asInt, it["down_vote_count"].asInt) }

    @Test
    fun votesGoUpDownSwitchAndAreTakenBackAndAVoteTheStandInRefusesIsUndone() {
        // deptId 9 matches the 9 given to Hal and the department_ids of the campus post below.
        signIn(app, deptId = 9)
        val hal = backend.issueToken(backend.createUser("Hal Builder", newEmail(), "secret12", 3, 9))
        val bridge = call(hal, "POST", "v1/me/post", """{"post_type":1,"title":"Bridge design"}""")["id"].asString
        val fair = call(hal, "POST", "v1/campus/post", """{"post_type":6,"topic_id":12,"title":"Bridge fair","department_ids":[9]}""")["id"].asString
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val feed = home.findViewById<RecyclerView>(R.id.rvWallPosts)
        // Both of Hal's posts are expected in the home feed.
        waitFor("the post") { feed.adapter!!.itemCount == 2 }

        // up, switched to down, taken back, up again: the row and the stand-in agree each time
        for ((button, expected) in listOf(R.id.ivPostUpvote to listOf(1, 0), R.id.ivPostDownvote to listOf(0, 1),
                R.id.ivPostDownvote to listOf(0, 0), R.id.ivPostUpvote to listOf(1, 0))) {
            feed.tap("Bridge design", button)
            // The row is checked right after the tap, without waiting, because it changes before
            // the backend answers.
            assertEquals(expected, feed.counts("Bridge design"))
            waitFor("the stand-in's $expected") { stored(bridge) == expected }
        }

        // once the post is gone, taking the vote back or voting again fails and the row shows the counts it had
        call(hal, "DELETE", "v1/me/post/$bridge")
        feed.tap("Bridge design", R.id.ivPostUpvote)
        // Toast counts add up over the whole test and are never reset, which is why 1, 2, 3 and 4
        // follow.
        waitFor("the vote back") { ShadowToast.shownToastCount() == 1 }
        // Tapping up again would take the vote back; once that is refused, the row returns to [1,
        // 0].
        assertEquals(listOf(1, 0), feed.counts("Bridge design"))
        feed.tap("Bridge design", R.id.ivPostDownvote)
        waitFor("the down vote undone") { ShadowToast.shownToastCount() == 2 }
        assertEquals(listOf(1, 0), feed.counts("Bridge design"))

        // the explore feed undoes them through CountHelper
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.explore_menu
        // Opening the explore item adds ExploreFragment; single() fails if there is none or more
        // than one.
        val explore = home.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvCampusPosts)
        waitFor("the campus post") { explore.counts("Bridge fair") == listOf(0, 0) }
        explore.tap("Bridge fair", R.id.ivPostUpvote)
        waitFor("the campus vote") { stored(fair) == listOf(1, 0) }
        call(hal, "DELETE", "v1/me/post/$fair")
        explore.tap("Bridge fair", R.id.ivPostUpvote)
        waitFor("the campus vote back") { ShadowToast.shownToastCount() == 3 }
        assertEquals(listOf(1, 0), explore.counts("Bridge fair"))
        explore.tap("Bridge fair", R.id.ivPostDownvote)
        waitFor("the campus down vote undone") { ShadowToast.shownToastCount() == 4 }
        assertEquals(listOf(1, 0), explore.counts("Bridge fair"))
        // Every refusal shows the generic error label.
        assertEquals(app.getString(R.string.error_occurred_label), ShadowToast.getTextOfLatestToast())
    }
}
