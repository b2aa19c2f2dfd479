/*
 * Tests HomeActivity's bottom navigation and its redirect for users who are not signed in. The
 * first test seeds the backend through a second user's API calls so the campus feed, mail and
 * notifications all have unread items. It then taps each tab in turn and checks which fragment is
 * resumed and which pager page is shown. At the end it checks that the badges are cleared and that
 * the server's unseen counts drop to zero. The second test starts home with no sign-in and checks
 * every activity it launched.
 */
package com.evneto.user.ui.core.home.view

import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.account.delete.device.MoreFragment
import app.campus.home.CampusHomeFragment
import app.explore.feed.ExploreFragment
import app.mail.inbox.view.MailHomeFragment
import app.notification.listener.NotificationFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theBottomNavigationSwitchesTabsAndClearsTheirBadges() {
        val me = signIn(app, deptId = 12)
        // The signed-in user's token is kept for the raw API checks at the end.
        val token = app.appComponent.cacheStore.accessToken!!
        // A second user in department 12 posts to the campus and messages the signed-in user,
        // giving one mail, one notification and at least one unseen campus post.
        val other = backend.issueToken(backend.createUser("Nora Poster", newEmail(), "secret12", 3, 12))
        call(other, "POST", "v1/campus/post", """{"post_type":6,"topic_id":12,"title":"Concert tonight"}""")
        call(other, "POST", "v1/me/message/new", """{"receiver_uuid":"$me","title":"Hi","message_body":"Hello there"}""")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        // Badges are set after asynchronous fetches, so the test polls for them.
        waitFor("the badges") { nav.getBadge(R.id.mail_menu)?.number == 1 && nav.getBadge(R.id.notification_menu)?.number == 1 }
        assertTrue(nav.getBadge(R.id.explore_menu)!!.number >= 1)

        fun open(item: Int) = nav.findViewById<android.view.View>(item).performClick()
        val tabs = listOf(R.id.explore_menu to ExploreFragment::class.java, R.id.notification_menu to NotificationFragment::class.java,
            R.id.mail_menu to MailHomeFragment::class.java, R.id.more_menu to MoreFragment::class.java, R.id.campus_menu to CampusHomeFragment::class.java)
        for ((item, page) in tabs) {
            open(item)
            // One second of main-looper time lets the page change and fragment lifecycle settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Among fragments of the five tab classes, only the tapped tab's fragment may be
            // resumed.
            waitFor("the tab of $item") { home.supportFragmentManager.fragments.filter { it.isResumed && tabs.any { t -> t.second == it.javaClass } }.map { it.javaClass.name } == listOf(page.name) }
            // Pager indexes follow the visit order: explore 1, notification 2, mail 3, more 4,
            // campus 0.
            assertEquals(listOf(1, 2, 3, 4, 0)[tabs.indexOfFirst { it.first == item }], pager.currentItem)
        }
        assertNull(nav.getBadge(R.id.explore_menu))
        assertNull(nav.getBadge(R.id.notification_menu))
        assertNull(nav.getBadge(R.id.mail_menu))
        // the explore and notification tabs tell the stand-in what was seen
        waitFor("the seen marks") {
            // Both counts are read with the signed-in user's token and polled until they reach
            // zero.
            call(token, "GET", "v1/campus/unseen-post-count")["count"].asInt == 0 &&
                call(token, "GET", "v1/me/unseen-notification/count")["count"].asInt == 0
        }
    }

    @Test
    fun aLoggedOutUserIsSentToLoginInANewTask() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Every started activity is collected; generateSequence stops at the first null.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertTrue(started.isNotEmpty())
        started.forEach {
            assertEquals(LoginActivity::class.java.name, it.component!!.className)
            // Masking with the two flags checks that both are set, whatever other flags the intent
            // has.
            assertEquals(newTask, it.flags and newTask)
        }
    }
}
