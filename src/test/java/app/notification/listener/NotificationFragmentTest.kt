/*
 * Robolectric tests of the notification list on HomeActivity, fed by the backend from
 * AppTestSupport. Each test creates the users, posts, comments and mails whose events become the
 * signed-in user's notifications. It then opens the notification item of the bottom navigation and
 * polls with waitFor until the list fragment shows them. The tests cover paging, pull-to-refresh,
 * what a tap opens and marks seen, a notification whose post was deleted, and the empty view.
 */
package app.notification.listener

import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.pull
import com.evneto.user.testing.AppTestSupport.texts
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun theNotificationsPageRefreshAndOpenTheirPostOrMail() {
        // The e-mail is kept because backend.notifications looks notifications up by e-mail.
        val email = newEmail()
        val me = AppTestSupport.signIn(app, "Mia Reader", email)
        // Here `other` is a token, not a user id, because it is only used to call the API as Omar.
        val other = backend.issueToken(backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7))
        val post = call(backend.issueToken(me), "POST", "v1/me/post", """{"post_type":1,"title":"Where is the library?"}""").get("id").asString
        // Twenty mails plus the comment below give 21 notifications, one more than a page holds.
        repeat(20) { call(other, "POST", "v1/me/message/new", """{"receiver_uuid":"$me","title":"Note $it","message_body":"Hi"}""") }
        // The comment is created last, so its notification is the newest and heads the list.
        call(other, "POST", "v1/me/post/comment/$post", """{"comment_text":"Next to the gym"}""")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.notification_menu
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvNotification)
        // The first page holds 20 of the 21 notifications.
        waitFor("the first page") { list.adapter?.itemCount == 20 }
        // The list is newest first: the comment, then the latest of the 20 mails.
        assertEquals(listOf("Omar Writer commented on your post", "Omar Writer sent you a mail"), list.texts(R.id.tvNotificationText).take(2))

        // scrolling to the end of the page brings the next one
        list.smoothScrollToPosition(19)
        // Runs the main looper forward so the smooth scroll reaches the end and the load of the
        // next page starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The 21st notification is the one for the oldest mail.
        waitFor("the second page") { list.adapter?.itemCount == 21 }

        // a pull starts again from the first page, with what came meanwhile
        val mail = call(other, "POST", "v1/me/message/new", """{"receiver_uuid":"$me","title":"Late","message_body":"Sorry"}""").get("id").asString
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srlNotification).pull()
        // After the pull the list is back to one page of 20, with "Late" first and the comment
        // second.
        waitFor("the refreshed list") { list.adapter?.itemCount == 20 && list.texts(R.id.tvNotificationText)[1] == "Omar Writer commented on your post" }

        // a tap marks the notification seen on the stand-in and opens its mail, or its post
        list.getChildAt(0).performClick()
        var next = shadowOf(home).nextStartedActivity
        assertEquals(MailDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(mail, next.getStringExtra("key_mail_id"))
        list.getChildAt(1).performClick()
        next = shadowOf(home).nextStartedActivity
        assertEquals(PostDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(post, next.getStringExtra("key_post_details_id"))
        // take(2) assumes the backend lists notifications newest first, like the screen does, so
        // these two are the rows that were tapped.
        waitFor("both seen") { backend.notifications(email).take(2).all { it.get("is_seen").asBoolean } }
        // The third notification was never tapped, so it must still be unseen: only a tap marks
        // one seen.
        assertEquals(false, backend.notifications(email)[2].get("is_seen").asBoolean)
    }

    @Test
    fun aNotificationWhosePostIsGoneOpensNothingAndStaysUnseen() {
        val email = newEmail()
        // signIn returns the user id, and a token is issued for it so the post can be created and
        // deleted through the API.
        val mine = backend.issueToken(AppTestSupport.signIn(app, email = email))
        val other = backend.issueToken(backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7))
        val post = call(mine, "POST", "v1/me/post", """{"post_type":1,"title":"Where is the library?"}""").get("id").asString
        call(other, "POST", "v1/me/post/comment/$post", """{"comment_text":"Next to the gym"}""")
        // The post is deleted before the screen opens, while its comment notification remains.
        call(mine, "DELETE", "v1/me/post/$post")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.notification_menu
        val list = home.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvNotification)
        waitFor("the notification") { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Omar Writer commented on your post"), list.texts(R.id.tvNotificationText))
        list.getChildAt(0).performClick()
        // Runs whatever the tap posted to the main looper before checking that no activity was
        // started.
        shadowOf(getMainLooper()).idle()
        assertEquals(null, shadowOf(home).nextStartedActivity)
        // A tap that opens nothing also leaves the notification unseen.
        assertEquals(false, backend.notifications(email).single().get("is_seen").asBoolean)
    }

    @Test
    fun aUserWithoutNotificationsIsToldSo() {
        // A fresh user with nothing sent to them has no notifications.
        AppTestSupport.signIn(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.notification_menu
        val view = home.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single().requireView()
        waitFor("the empty view") { view.findViewById<View>(R.id.llNotFound).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.rvNotification).visibility)
    }
}
