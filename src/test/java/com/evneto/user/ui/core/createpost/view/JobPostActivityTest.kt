/*
 * Creates a job post through the whole flow: topic picker, departments, job form. The form's
 * checks are tried one at a time until the post is sent, and the created post is then checked on
 * the test backend. The form's errors are read from each TextInputLayout through error. It checks
 * that no upload service starts while a check fails. The test runs the service that starts after
 * the final post itself, then expects home to switch to its explore tab and list the job.
 */
package com.evneto.user.ui.core.createpost.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.service.createpost.service.PostUploadService
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.next
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobPostActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun aJobPostNeedsItsFieldsAndTypeAndIsCreatedOnTheCampus() {
        val userId = signIn(app)
        // the network post's topic step: the jobs topic leads through the departments to the job form
        val topics = Robolectric.buildActivity(PostTopicActivity::class.java, Intent(app, PostTopicActivity::class.java).putExtra("key_target", 2)).setup().visible().get()
        val grid = topics.findViewById<RecyclerView>(R.id.rvTopics)
        waitFor("the topics") { grid.allTexts(R.id.tvTopicName).contains("Jobs and Internships") }
        grid.rowWith(R.id.tvTopicName, "Jobs and Internships").performClick()
        val departments = topics.next(DepartmentActivity::class.java)
        // Next is pressed without choosing any department.
        departments.findViewById<View>(R.id.tvNext).performClick()
        val job = departments.next(JobPostActivity::class.java)
        fun field(id: Int) = job.findViewById<TextView>(id)
        // Returns the layout's error text, or null when error display is off, so a cleared error
        // reads as null.
        fun error(id: Int) = job.findViewById<TextInputLayout>(id).run { if (isErrorEnabled) error.toString() else null }
        val post = job.findViewById<View>(R.id.btnPost)

        // the first missing or too short field shows its error, and nothing is sent
        post.performClick()
        // With every field empty, only the job title error is expected.
        assertEquals(job.getString(R.string.text_job_title_error), error(R.id.tilJobTitle))
        field(R.id.etJobTitle).text = "Android developer intern"
        field(R.id.etCompanyName).text = "Acme"
        field(R.id.etSalary).text = "12"
        post.performClick()
        assertNull(error(R.id.tilJobTitle))
        // A filled title clears its error, and a salary of "12" is expected to be refused.
        assertEquals(job.getString(R.string.text_job_salary_error), error(R.id.tilSalary))
        field(R.id.etSalary).text = "15000 a month"
        field(R.id.etJobDetails).text = "Three months, Kotlin and Android."
        post.performClick()
        // With the text fields valid, the missing job type shows its own error line.
        assertEquals(View.VISIBLE, field(R.id.tvErrorJobType).visibility)
        // No upload has started, so none of the refused attempts sent anything.
        assertNull(shadowOf(app).nextStartedService)

        job.findViewById<View>(R.id.rbPartTime).performClick()
        assertEquals(View.GONE, field(R.id.tvErrorJobType).visibility)
        post.performClick()
        val home = job.next(HomeActivity::class.java)
        // Robolectric only records startService, so the upload service is built and started by
        // hand.
        Robolectric.buildService(PostUploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor("the job on the backend") { backend.posts().any { it["author_id"].asString == userId } }
        val created = backend.posts().single { it["author_id"].asString == userId }
        assertEquals(true, created["campus"].asBoolean)
        // The post is expected to be a campus post under topic 11, and part time is expected as
        // job type 2.
        assertEquals(11, created["topic_id"].asInt)
        assertEquals("Android developer intern", created["title"].asString)
        assertEquals("Three months, Kotlin and Android.", created["description"].asString)
        val campusJob = created["campus_job"].asJsonObject
        assertEquals("Acme", campusJob["company_name"].asString)
        assertEquals(2, campusJob["job_type"].asInt)
        assertEquals("15000 a month", campusJob["salary"].asString)
        // home turns to the explore tab, which lists the job
        waitFor("the job in explore") {
            // The explore fragment's view may not exist yet, so a null anywhere in the chain
            // counts as not yet listed.
            home.mCampusExploreFragment.view?.findViewById<RecyclerView>(R.id.rvCampusPosts)?.allTexts(R.id.tvJobCompanyValue)?.contains("Acme") == true
        }
        assertEquals(R.id.explore_menu, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }
}
