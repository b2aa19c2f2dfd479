/*
 * Opens the explore tab of the home activity against the backend and checks the campus list. The
 * list holds a topics row followed by paged campus posts. The test covers voting, pull-to-refresh,
 * editing and deleting one's own post, and the activities started by a topic, by See all and by
 * the post button. Posts go in through call before the activity is built. Started activities are
 * read with nextStartedActivity and checked by class name and extras.
 */
package app.explore.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.evneto.user.ui.core.createpost.view.EditPostActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun exploreShowsTheTopicsThenTheCampusPostsAndLeadsToTopicsAndPosting() {
        signIn(app, deptId = 11)
        val eve = backend.issueToken(backend.createUser("Eve Organizer", newEmail(), "secret12", 3, 11))
        // Campus 0 is posted first, so it is the oldest of twenty-one posts and the one left for
        // the second page.
        val first = call(eve, "POST", "v1/campus/post", """{"post_type":6,"topic_id":12,"title":"Campus 0","department_ids":[11]}""")["id"].asString
        (1..20).forEach { call(eve, "POST", "v1/campus/post", """{"post_type":6,"topic_id":12,"title":"Campus $it","department_ids":[11]}""") }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // Selecting this menu item is what puts ExploreFragment into the fragment manager queried
        // on the next line.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.explore_menu
        val explore = home.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single().requireView()
        val list = explore.findViewById<RecyclerView>(R.id.rvCampusPosts)
        // take(20) compares only the first twenty titles, which should read Campus 20 down to
        // Campus 1, newest first.
        waitFor("the topics and the first page") { list.allTexts(R.id.tvPostTitle).take(20) == (20 downTo 1).map { "Campus $it" } }
        // A local function, so the topic row is found by its See all text as currently bound each
        // time it is used.
        fun topicRow() = list.rowWith(R.id.tvSeeAll, "See all")
        assertEquals(listOf("Mathematics", "Physics", "Programming", "Career", "Campus Life", "Other", "Jobs and Internships",
            "Events", "Lost and Found", "Study Groups", "Admissions"), topicRow().findViewById<RecyclerView>(R.id.rvTopics).allTexts(R.id.tvTopicName))
        list.scrollToEnd()
        waitFor("the next page") { "Campus 0" in list.allTexts(R.id.tvPostTitle) }

        // a vote counts on the stand-in
        list.rowWith(R.id.tvPostTitle, "Campus 0").findViewById<View>(R.id.ivPostUpvote).performClick()
        // The vote is checked on the backend record for Campus 0.
        waitFor("the vote") { backend.posts().single { it["post_id"].asString == first }["vote"].asJsonObject["up_vote_count"].asInt == 1 }

        // a pull reloads from the newest; my own post there can be edited and deleted
        val mine = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/campus/post", """{"post_type":6,"topic_id":13,"title":"Lost umbrella","department_ids":[11]}""")["id"].asString
        explore.findViewById<SwipeRefreshLayout>(R.id.srlCampus).pull()
        // After the pull, the user's own post leads and Campus 20 follows it.
        waitFor("the refreshed list") { list.allTexts(R.id.tvPostTitle).take(2) == listOf("Lost umbrella", "Campus 20") }
        // The edit and delete options are shown through the explore fragment's child fragment
        // manager.
        val fragments = home.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single().childFragmentManager
        list.rowWith(R.id.tvPostTitle, "Lost umbrella").choosePostOption(fragments, R.id.tvEdit)
        assertEquals(EditPostActivity::class.java.name to mine, shadowOf(home).nextStartedActivity.let { it.component!!.className to it.getStringExtra("key_edit_post_id") })
        list.rowWith(R.id.tvPostTitle, "Lost umbrella").choosePostOption(fragments, R.id.tvDelete)
        // After the delete, the backend must no longer hold the post and the list must begin with
        // Campus 20 again.
        waitFor("the post deleted") { backend.posts().none { it["post_id"].asString == mine } && list.allTexts(R.id.tvPostTitle).first() == "Campus 20" }

        // a topic opens its posts; see all lists the topics; the post button starts posting
        topicRow().findViewById<RecyclerView>(R.id.rvTopics).rowWith(R.id.tvTopicName, "Events").performClick()
        val topic = shadowOf(home).nextStartedActivity
        assertEquals(SpecificPostsActivity::class.java.name, topic.component!!.className)
        // Expects content type 2 and content id 12, the same topic_id that Eve's posts were filed
        // under.
        assertEquals(listOf(2, 12), listOf(topic.getIntExtra("key_content_type", 0), topic.getIntExtra("key_content_id", 0)))
        assertEquals("Events", topic.getStringExtra("key_content_name"))
        topicRow().findViewById<View>(R.id.tvSeeAll).performClick()
        // See all and the post button both open PostTopicActivity; only key_target, 1 here and 2
        // below, tells them apart.
        assertEquals(PostTopicActivity::class.java.name to 1, shadowOf(home).nextStartedActivity.let { it.component!!.className to it.getIntExtra("key_target", 0) })
        list.rowWith(R.id.tvAudienceCount, "Your department").findViewById<View>(R.id.tvPostButton).performClick()
        assertEquals(PostTopicActivity::class.java.name to 2, shadowOf(home).nextStartedActivity.let { it.component!!.className to it.getIntExtra("key_target", 0) })
    }
}
