/*
 * Tests how the topic and department pickers route a user to the next screen. topics() builds
 * PostTopicActivity from key/value extras, and page() selects a department tab and returns the
 * list inside the resumed DepartmentListFragment. The main test covers three key_target values:
 * one leads through DepartmentActivity to CreatePostActivity with at most two departments, one
 * opens JobPostActivity for the job topic, and one opens SpecificPostsActivity for a topic or a
 * department. In each case it checks the ids carried as extras. The last test checks that
 * department selection still works after DepartmentActivity is recreated.
 */
package com.evneto.user.ui.core.posttopic.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.department.list.ui.DepartmentListFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.createpost.view.CreatePostActivity
import com.evneto.user.ui.core.createpost.view.JobPostActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PostTopicActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    private fun topics(vararg extras: Pair<String, Any>): PostTopicActivity {
        val intent = Intent(app, PostTopicActivity::class.java)
        // Int values become int extras and every other value is cast to String, so only those two
        // types may be passed.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return Robolectric.buildActivity(PostTopicActivity::class.java, intent).setup().visible().get()
    }

    private fun DepartmentActivity.page(tab: Int): RecyclerView {
        findViewById<TabLayout>(R.id.tlDepartmentTab).getTabAt(tab)!!.select()
        // One second of main-looper time lets the selected page attach and resume before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single { it.isResumed } picks the fragment of the shown page, and it fails if more than
        // one is resumed.
        return supportFragmentManager.fragments.filterIsInstance<DepartmentListFragment>().single { it.isResumed }
            .requireView().findViewById(R.id.rvDepartment)
    }

    @Test
    fun choosingATopicAndDepartmentsOpensTheMatchingCreateScreenWithTheChosenIds() {
        signIn(app)

        // posting to the campus: a topic, then at most two departments
        val campusTopics = topics("key_target" to 2)
        val grid = campusTopics.findViewById<RecyclerView>(R.id.rvTopics)
        // The campus target lists exactly these five topics, in this order.
        waitFor("the campus topics") { grid.allTexts(R.id.tvTopicName) == listOf("Jobs and Internships", "Events", "Lost and Found", "Study Groups", "Admissions") }
        grid.rowWith(R.id.tvTopicName, "Events").performClick()
        // DepartmentActivity is built from the intent the topic tap started, so the chosen topic
        // travels with it.
        val departments = Robolectric.buildActivity(DepartmentActivity::class.java, shadowOf(campusTopics).nextStartedActivity).setup().visible().get()
        val tabs = departments.findViewById<TabLayout>(R.id.tlDepartmentTab)
        // There are seven department groups, and index 4 is the engineering one.
        waitFor("the department groups") { tabs.tabCount == 7 }
        assertEquals("Engineering (University)", tabs.getTabAt(4)!!.text)
        val engineering = departments.page(4)
        assertEquals(listOf("Computer Science and Engineering", "Electrical and Electronic Engineering", "Civil Engineering"), engineering.allTexts(R.id.tvDeptName))
        // The third tap is refused with the toast below because at most two departments can be
        // chosen.
        for (name in listOf("Computer Science and Engineering", "Electrical and Electronic Engineering", "Civil Engineering")) {
            engineering.rowWith(R.id.tvDeptName, name).performClick()
        }
        assertEquals(departments.getString(R.string.can_not_add_more_than_2_dept), ShadowToast.getTextOfLatestToast())
        // Tapping a chosen department again deselects it, which leaves room for one from another
        // tab.
        engineering.rowWith(R.id.tvDeptName, "Electrical and Electronic Engineering").performClick()
        departments.page(6).rowWith(R.id.tvDeptName, "History").performClick()
        // Computer Science and Engineering plus History makes the count 2.
        assertEquals("2", departments.findViewById<TextView>(R.id.tvSelectedDeptCount).text.toString())
        departments.findViewById<View>(R.id.tvNext).performClick()
        val create = shadowOf(departments).nextStartedActivity
        assertEquals(CreatePostActivity::class.java.name, create.component!!.className)
        // The department ids keep the order they were chosen in (7, then 13), and their names are
        // joined with ", ".
        assertEquals(listOf(6, 12), listOf(create.getIntExtra("key_post_type", 0), create.getIntExtra("key_post_topic", 0)))
        assertEquals(arrayListOf(7, 13), create.getIntegerArrayListExtra("key_department_list"))
        assertEquals("Computer Science and Engineering, History", create.getStringExtra("key_department_names"))
        // The department screen finishes once it has handed off.
        assertTrue(departments.isFinishing)

        // posting to one's department: its topics; the job topic opens the job form
        val deptTopics = topics("key_target" to 3, "key_department_id" to 10, "key_department_name" to "Accounting")
        val deptGrid = deptTopics.findViewById<RecyclerView>(R.id.rvTopics)
        waitFor("the department's topics") { "Jobs and Internships" in deptGrid.allTexts(R.id.tvTopicName) }
        // The department target lists the same topics as the campus target, minus Admissions.
        assertEquals(listOf("Jobs and Internships", "Events", "Lost and Found", "Study Groups"), deptGrid.allTexts(R.id.tvTopicName))
        deptGrid.rowWith(R.id.tvTopicName, "Jobs and Internships").performClick()
        val job = shadowOf(deptTopics).nextStartedActivity
        assertEquals(JobPostActivity::class.java.name, job.component!!.className)
        // The job form gets the topic id and the department id passed to the topic screen.
        assertEquals(listOf(11, 10), listOf(job.getIntExtra("key_post_topic_id", 0), job.getIntExtra("key_department_id", 0)))

        // browsing: every topic opens its posts, every department its posts
        val allTopics = topics("key_target" to 1)
        val allGrid = allTopics.findViewById<RecyclerView>(R.id.rvTopics)
        // The browsing target lists 11 topics.
        waitFor("all topics") { allGrid.allTexts(R.id.tvTopicName).size == 11 }
        allGrid.rowWith(R.id.tvTopicName, "Physics").performClick()
        val physics = shadowOf(allTopics).nextStartedActivity
        assertEquals(SpecificPostsActivity::class.java.name, physics.component!!.className)
        // A topic opens its posts with content type 2 and the topic's id, while a department below
        // uses content type 1 with its id and name.
        assertEquals(listOf(2, 2), listOf(physics.getIntExtra("key_content_type", 0), physics.getIntExtra("key_content_id", 0)))
        // DepartmentActivity is opened directly with the browsing target and no topic.
        val explore = Robolectric.buildActivity(DepartmentActivity::class.java, Intent(app, DepartmentActivity::class.java).putExtra("key_target", 1)).setup().visible().get()
        waitFor("the department groups") { explore.findViewById<TabLayout>(R.id.tlDepartmentTab).tabCount == 7 }
        explore.page(5).rowWith(R.id.tvDeptName, "Marketing").performClick()
        val marketing = shadowOf(explore).nextStartedActivity
        assertEquals(SpecificPostsActivity::class.java.name, marketing.component!!.className)
        assertEquals(listOf(1, 11), listOf(marketing.getIntExtra("key_content_type", 0), marketing.getIntExtra("key_content_id", 0)))
        assertEquals("Marketing", marketing.getStringExtra("key_content_name"))
    }

    @Test
    fun aRotatedDepartmentChoiceShowsItsNewPagesAndStillSelects() {
        signIn(app)
        val screen = Robolectric.buildActivity(DepartmentActivity::class.java, Intent(app, DepartmentActivity::class.java)
            .putExtra("key_target", 2).putExtra("key_post_topic_id", 12)).setup().visible()
        waitFor("the department groups") { screen.get().findViewById<TabLayout>(R.id.tlDepartmentTab).tabCount == 7 }
        // recreate() rebuilds the activity, so its tabs and pages must load again.
        screen.recreate()
        val departments = screen.get()
        waitFor("the department groups again") { departments.findViewById<TabLayout>(R.id.tlDepartmentTab).tabCount == 7 }
        departments.findViewById<TabLayout>(R.id.tlDepartmentTab).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The page is reached through the new activity's pagerAdapter, so the count reaching 1
        // shows the restored page reports to that instance.
        departments.pagerAdapter.getFragment(4).requireView().findViewById<RecyclerView>(R.id.rvDepartment)
            .rowWith(R.id.tvDeptName, "Civil Engineering").performClick()
        assertEquals("1", departments.findViewById<TextView>(R.id.tvSelectedDeptCount).text.toString())
    }
}
