/*
 * Covers onboarding after sign-in. A level is picked on the grid and passed as an extra to
 * TorviLinActivity. There a department is searched for and chosen, a missing one is suggested
 * through a dialog sheet, and continuing leads home. The final checks read both the backend and
 * the cache store, so the chosen level and department must be saved on both sides. Rows are
 * reached through the local row helper, which lays a list out at a fixed size before asking for a
 * holder.
 */
package com.evneto.user.ui.auth.levelselection.view

import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.level.model.Level
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity
import com.evneto.user.ui.core.home.view.HomeActivity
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

@RunWith(RobolectricTestRunner::class)
class LevelSelectionActivityTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    /**
     * This measures and lays out the list at 1080 x 1920 so that visible rows get view holders; a
     * position outside that area has no holder, and !! turns that into a test failure.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aStudentChoosesALevelThenFindsADepartmentAndSuggestsAMissingOne() {
        val email = AppTestSupport.newEmail()
        AppTestSupport.signIn(app, name = "Ann Lee", email = email)
        val levels = Robolectric.buildActivity(LevelSelectionActivity::class.java).setup().get()
        val grid = levels.findViewById<GridView>(R.id.gridView)
        // Levels load asynchronously, so the grid's adapter being set marks their arrival.
        waitFor("levels") { grid.adapter != null }
        assertTrue(levels.findViewById<TextView>(R.id.welcomeMessageTv).text.contains("Ann Lee"))
        // The position is found by level name, so the order the backend returns does not matter;
        // first throws if there is no College level.
        val college = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as Level).levelName == "College" }
        assertFalse(levels.findViewById<View>(R.id.continueTv).isEnabled)
        // With a null view, only the position and the id (here the position as a long) reach the
        // grid's item-click handling.
        grid.performItemClick(null, college, college.toLong())
        levels.findViewById<View>(R.id.continueTv).performClick()

        val intent = shadowOf(levels).nextStartedActivity
        // College arrives as 2 in the extra, the same level that is later stored at the end of the
        // test; a 0 would mean the extra was missing.
        assertEquals(2, intent.getIntExtra("key_upgrade_level", 0))
        val depts = Robolectric.buildActivity(TorviLinActivity::class.java, intent).setup().visible().get()
        val groups = depts.findViewById<RecyclerView>(R.id.recycleView)
        waitFor("departments") { groups.adapter != null }
        assertEquals("Science", groups.row(0).findViewById<TextView>(R.id.deptNameTv).text.toString())

        // search (a user types a moment after the list shows: the search box passes over its first, empty, text)
        Thread.sleep(200)
        depts.findViewById<EditText>(R.id.searchEt).setText("Commerce")
        val results = depts.findViewById<RecyclerView>(R.id.searchedRecycleView)
        waitFor("search results") { results.visibility == View.VISIBLE }
        // Commerce must match exactly one department.
        assertEquals(1, results.adapter!!.itemCount)
        results.row(0).performClick()
        assertEquals(depts.getString(R.string._1_1_selected), depts.findViewById<TextView>(R.id.selectionCountTv).text.toString())

        // a missing department is suggested as feedback
        depts.findViewById<View>(R.id.tvSuggestDeptAppbar).performClick()
        // The sheet is a dialog, so the test waits until the latest dialog holds the suggestion
        // field.
        waitFor("suggestion sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etSuggestion) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // The surrounding spaces are deliberate: the backend check below expects the name without
        // them.
        sheet.findViewById<EditText>(R.id.etSuggestion).setText(" Marine Biology ")
        sheet.findViewById<View>(R.id.tvSubmit).performClick()
        waitFor("thanks") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDialogTitle) != null }
        assertEquals(depts.getString(R.string.submission_successful), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        // Feedback is stored under the user's e-mail with a fixed prefix before the trimmed
        // department name.
        assertTrue(backend.feedback().any { it.get("email").asString == email && it.get("message").asString == "**new department request: Marine Biology" })

        depts.findViewById<View>(R.id.continueTv).performClick()
        waitFor("home") { shadowOf(depts).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(depts).nextStartedActivity.component!!.className)
        // The department picked by search is saved as 6 and the level as 2, replacing the 7 and 3
        // that signIn set by default, both on the backend and in the store.
        assertEquals(6, backend.user(email)!!.get("dept").asInt)
        assertEquals(2, backend.user(email)!!.get("level").asInt)
        assertEquals(6, app.appComponent.cacheStore.userDept)
        assertEquals(2, app.appComponent.cacheStore.userLevel)
    }
}
