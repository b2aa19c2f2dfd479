/*
 * Tests the level and department upgrade flow that begins in UpgradeDepartmentActivity. The user's
 * profile is fetched through commentApi's callback and passed in as key_profile_info so the screen
 * can show it. Confirming the dialog leads to LevelSelectionActivity and then TorviLinActivity,
 * each built from the intent the screen before it started. The flow ends with the backend and the
 * cached store holding the new level and department, and with HomeActivity started.
 */
package com.evneto.user.ui.core.updatelevel.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.level.model.Level
import app.callback.Callback
import app.profile.ProfileInfo
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpgradeDepartmentActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theCurrentProfileIsShownAndLevelThenDepartmentSelectionUpgradeIt() {
        val email = newEmail()
        // Level 2 and department 5 are shown by the screen as the level and department names
        // asserted below.
        signIn(app, name = "Rina Das", email = email, levelId = 2, deptId = 5)
        var info: ProfileInfo? = null
        // The fetch is asynchronous; success stores the profile, and an error leaves info null.
        app.appComponent.commentApi.fetchCurrentUser(object : Callback<ProfileInfo> {
            override fun onSuccess(response: ProfileInfo) { info = response }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the profile") { info != null }

        // as More opens it
        val upgrade = Robolectric.buildActivity(UpgradeDepartmentActivity::class.java,
            Intent(app, UpgradeDepartmentActivity::class.java).putExtra("key_profile_info", info)).setup().get()
        assertEquals("Rina Das", upgrade.text(R.id.tvUserName))
        assertEquals("College", upgrade.text(R.id.tvLevel))
        assertEquals("Higher Secondary Science", upgrade.text(R.id.tvDepartmentName))
        upgrade.findViewById<View>(R.id.tvUpgrade).performClick()
        // The upgrade waits for confirmation in a dialog, and "yes" starts level selection
        // carrying the current level, 2.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        val levelIntent = shadowOf(upgrade).nextStartedActivity
        assertEquals(2, levelIntent.getIntExtra("key_upgrade_level", 0))

        val levels = Robolectric.buildActivity(LevelSelectionActivity::class.java, levelIntent).setup().get()
        val grid = levels.findViewById<GridView>(R.id.gridView)
        waitFor("the levels") { grid.adapter != null }
        // The user's current level is already selected in the grid.
        assertTrue((0 until grid.adapter.count).any { (grid.adapter.getItem(it) as Level).run { levelName == "College" && isSelected } })
        val university = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as Level).levelName == "University" }
        // The click is sent by position with no view, which selects University.
        grid.performItemClick(null, university, university.toLong())
        levels.findViewById<View>(R.id.continueTv).performClick()

        val departments = Robolectric.buildActivity(TorviLinActivity::class.java, shadowOf(levels).nextStartedActivity).setup().visible().get()
        val groups = departments.findViewById<RecyclerView>(R.id.recycleView)
        waitFor("the departments") { groups.adapter != null }
        // The first tap expands the group, and its nested grid then holds the child departments.
        groups.rowWith(R.id.deptNameTv, "Engineering").performClick()
        groups.rowWith(R.id.deptNameTv, "Engineering").findViewById<RecyclerView>(R.id.gridView)
            .rowWith(R.id.deptChildName, "Civil Engineering").performClick()
        departments.findViewById<View>(R.id.continueTv).performClick()
        // The upgrade call is asynchronous, so the test polls until the backend user has
        // department 9 and a toast has appeared.
        waitFor("the upgrade") { backend.user(email)!!["dept"].asInt == 9 && ShadowToast.getTextOfLatestToast() != null }
        // The chosen level is stored as 3.
        assertEquals(3, backend.user(email)!!["level"].asInt)
        assertEquals(departments.getString(R.string.level_upgrade_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(HomeActivity::class.java.name, shadowOf(departments).nextStartedActivity.component!!.className)
        // The cached department must be updated as well as the backend.
        assertEquals(9, app.appComponent.cacheStore.userDept)
    }
}
