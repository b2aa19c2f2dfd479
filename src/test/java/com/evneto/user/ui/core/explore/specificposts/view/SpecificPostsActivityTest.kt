/*
 * Exercises the screen that lists one department's or topic's posts, using the test backend both
 * to seed data and to check what the screen sent. The first test walks paging, a down vote, a
 * report, pull to refresh, the search and create buttons, a topic link and deleting the signed-in
 * user's post; the second covers an unknown topic and a rejected token. Screens are built with
 * Robolectric, and every asynchronous result is awaited with waitFor rather than assumed right
 * after a click.
 */
package com.evneto.user.ui.core.explore.specificposts.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feature.report.ui.ReportIssueFragment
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
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.explore.searchpost.view.SearchPostActivity
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpecificPostsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun aDepartmentsPostsPageRefreshTakeVotesAndReportsAndLeadToItsTopicsSearchAndPosting() {
        signIn(app, deptId = 10)
        val finn = backend.issueToken(backend.createUser("Finn Accountant", newEmail(), "secret12", 3, 10))
        // The nanoTime suffix keeps this title distinct from other posts on the backend, so
        // lookups by title find only this one.
        val question = "Depreciation methods? ${System.nanoTime()}"
        call(finn, "POST", "v1/me/post", """{"post_type":2,"topic_id":1,"title":"$question"}""")
        // Posted after the question, so the 20 ledgers are the newest; each index in ledgers
        // matches the number in its title.
        val ledgers = (0 until 20).map { call(finn, "POST", "v1/me/post", """{"post_type":1,"title":"Ledger $it"}""")["id"].asString }

        val screen = Robolectric.buildActivity(SpecificPostsActivity::class.java,
            SpecificPostsActivity.createIntent(app, 1, "Accounting", 10)).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPosts)
        assertEquals("Accounting", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        // A first page of exactly 20 rows, newest first: Ledger 19 down to Ledger 0, with the
        // older question left for the next page.
        waitFor("the first page") { list.allTexts(R.id.tvPostTitle) == (19 downTo 0).map { "Ledger $it" } }
        list.scrollToEnd()
        waitFor("the next page") { list.allTexts(R.id.tvPostTitle).last() == question }

        // vote and report
        list.rowWith(R.id.tvPostTitle, "Ledger 5").findViewById<View>(R.id.ivPostDownvote).performClick()
        // ledgers[5] is the id of "Ledger 5", so one down vote on its row must show up as a down
        // count of 1 on the backend.
        waitFor("the vote") { backend.posts().single { it["post_id"].asString == ledgers[5] }["vote"].asJsonObject["down_vote_count"].asInt == 1 }
        list.rowWith(R.id.tvPostTitle, "Ledger 6").findViewById<View>(R.id.ivOptions).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        // The view must exist before requireView below, so the wait checks for it and not just for
        // the fragment.
        waitFor("the report sheet") { screen.supportFragmentManager.fragments.any { it is ReportIssueFragment && it.view != null } }
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().single().requireView()
        sheet.findViewById<EditText>(R.id.etProvideDetails).setText("Wrong figures")
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the report") { backend.reports().any { it["post_id"]?.asString == ledgers[6] } }

        // a pull starts again from the newest
        val mine = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post", """{"post_type":1,"title":"Audit tips"}""")["id"].asString
        // A post by the signed-in user, made after the first load, appears only after the pull,
        // above Ledger 19, showing that the refresh reloads from the first page.
        screen.findViewById<SwipeRefreshLayout>(R.id.srlExplorePosts).pull()
        waitFor("the refreshed list") { list.allTexts(R.id.tvPostTitle).take(2) == listOf("Audit tips", "Ledger 19") }

        // the search and post buttons
        screen.findViewById<View>(R.id.ivSearch).performClick()
        val search = shadowOf(screen).nextStartedActivity
        assertEquals(SearchPostActivity::class.java.name, search.component!!.className)
        // Both extras repeat the values given to createIntent: content type 1 and id 10.
        assertEquals(listOf(1, 10), listOf(search.getIntExtra("key_content_type", 0), search.getIntExtra("key_content_id", 0)))
        screen.findViewById<View>(R.id.fabCreatePost).performClick()
        val post = shadowOf(screen).nextStartedActivity
        assertEquals(PostTopicActivity::class.java.name, post.component!!.className)
        // The create button passes the department id 10 and, below, its name through to the
        // posting screen.
        assertEquals(listOf(3, 10), listOf(post.getIntExtra("key_target", 0), post.getIntExtra("key_department_id", 0)))
        assertEquals("Accounting", post.getStringExtra("key_department_name"))

        // the question's topic opens the topic's posts
        list.scrollToEnd()
        // The refresh reset the list to its first page, so the question has to be paged in again
        // before its row can be clicked.
        waitFor("the question again") { list.allTexts(R.id.tvPostTitle).last() == question }
        list.rowWith(R.id.tvPostTitle, question).findViewById<View>(R.id.tvTopic).performClick()
        val topic = Robolectric.buildActivity(SpecificPostsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().visible().get()
        // The question was posted with topic_id 1, which this screen titles "Mathematics"; a topic
        // screen hides the create button.
        assertEquals("Mathematics", topic.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, topic.findViewById<View>(R.id.fabCreatePost).visibility)
        waitFor("the topic's posts") { topic.findViewById<RecyclerView>(R.id.rvPosts).allTexts(R.id.tvPostTitle).firstOrNull() == question }

        // my own post can be deleted from here
        list.rowWith(R.id.tvPostTitle, "Audit tips").choosePostOption(screen.supportFragmentManager, R.id.tvDelete)
        // Once the own post is gone, Ledger 19 leads the list again.
        waitFor("the post deleted") { backend.posts().none { it["post_id"].asString == mine } && list.allTexts(R.id.tvPostTitle).first() == "Ledger 19" }
    }

    @Test
    fun anUnknownTopicShowsTheEmptyStateAndARefusedSessionTheSignIn() {
        signIn(app)
        // Topic id 999 has no posts, so the screen shows its empty text, hides search and also
        // shows an error toast.
        val missing = Robolectric.buildActivity(SpecificPostsActivity::class.java,
            SpecificPostsActivity.createIntent(app, 2, "Gone", 999)).setup().visible().get()
        waitFor("the empty state") { missing.findViewById<View>(R.id.llNotFound).visibility == View.VISIBLE }
        assertEquals("There are no posts on this topic yet", missing.findViewById<TextView>(R.id.tvNotFound).text.toString())
        assertEquals(View.GONE, missing.findViewById<View>(R.id.ivSearch).visibility)
        assertEquals(app.getString(R.string.error_occurred_label), ShadowToast.getTextOfLatestToast())

        // A token the backend does not recognise makes the load fail and the screen start the
        // login activity; peekNextStartedActivity checks the intent without consuming it.
        app.appComponent.cacheStore.accessToken = "expired"
        val refused = Robolectric.buildActivity(SpecificPostsActivity::class.java,
            SpecificPostsActivity.createIntent(app, 1, "Accounting", 10)).setup().visible().get()
        waitFor("the sign-in screen") { shadowOf(refused).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }
}
