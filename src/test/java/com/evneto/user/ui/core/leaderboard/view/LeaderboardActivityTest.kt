/*
 * Checks the weekly leaderboard: two users in the same department earn points by posting, and the
 * screen must list them in order with their points and their level and department text. It then
 * opens the timeline dialog and matches its description against a date pattern, since the actual
 * dates depend on when the test runs.
 */
package com.evneto.user.ui.core.leaderboard.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeaderboardActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theWeeksRankingIsListedAndTheTimelineTellsItsDates() {
        signIn(app)
        // Creates a user and has them make the given number of posts, which is what separates
        // their scores.
        fun scorer(name: String, posts: Int) {
            val token = backend.issueToken(backend.createUser(name, newEmail(), "secret12", 3, 7))
            repeat(posts) { call(token, "POST", "v1/me/post", """{"post_type":1,"title":"Note $it"}""") }
        }
        scorer("Lea Leaderboard", 3)
        scorer("Sam Leaderboard", 1)

        val board = Robolectric.buildActivity(LeaderboardActivity::class.java).setup().visible().get()
        val list = board.findViewById<RecyclerView>(R.id.rvLeaderboard)
        // The adapter is set once the ranking has loaded, so its presence marks the end of the
        // request.
        waitFor("the ranking") { list.adapter != null }
        assertEquals(View.VISIBLE, list.visibility)
        val names = list.allTexts(R.id.tvUserName)
        // If Sam were missing, indexOf gives -1 and the range 0 until -1 is empty, so the check
        // fails; otherwise Lea must be present and ranked above Sam.
        assertTrue(names.indexOf("Lea Leaderboard") in 0 until names.indexOf("Sam Leaderboard"))
        val lea = list.rowWith(R.id.tvUserName, "Lea Leaderboard")
        assertEquals("15 points", lea.findViewById<TextView>(R.id.tvPoints).text.toString())
        assertEquals("University \u2022 Computer Science and Engineering", lea.findViewById<TextView>(R.id.tvLevelDepartment).text.toString())

        // the timeline
        board.findViewById<View>(R.id.tvTimeline).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(board.getString(R.string.leader_board_timeline), dialog.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        // A two-digit day, a capitalised month name, a four-digit year and a 12-hour time with AM
        // or PM.
        val date = "\\d{2} [A-Z][a-z]+, \\d{4} \\d{2}:\\d{2}:\\d{2} [AP]M"
        assertTrue(Regex("Points earned from $date to $date").matches(dialog.findViewById<TextView>(R.id.tvDialogDescription).text))
    }
}
