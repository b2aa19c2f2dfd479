/*
 * Robolectric tests of FcmMessageListener. A push is delivered as an intent with the Firebase
 * messaging action and title, body and fcm_data extras. The listener posts a notification at once,
 * and its content intent opens HomeActivity, which then starts the screen that fcm_data calls for.
 * The first test follows a real mail end to end. The second maps several payloads to the screen
 * opened, or to none.
 */
package com.evneto.user.service.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmMessageListenerTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun aPushWithTheAppsDataShowsANotificationThatOpensItsMail() {
        val me = AppTestSupport.signIn(app, "Mia Reader")
        val other = backend.issueToken(backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7))
        val mail = call(other, "POST", "v1/me/message/new", """{"receiver_uuid":"$me","title":"Hello","message_body":"Hi"}""").get("id").asString

        val push = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "New mail")
            .putExtra("body", "Omar Writer sent you a mail\\nTap to read it").putExtra("fcm_data", """{"type":5,"message_id":"$mail"}""")
        // This is not waited on: the notification must already be posted when startCommand
        // returns.
        Robolectric.buildService(FcmMessageListener::class.java, push).create().startCommand(0, 1)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New mail", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Omar Writer sent you a mail\nTap to read it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // This is the same channel the application creates at start.
        assertEquals("circleliner_notification_1", shown.channelId)

        // tapped, it opens home, which opens the mail on top
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        // Building HomeActivity from that intent is what starts the mail screen on top of it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MailDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(mail, next.getStringExtra("key_mail_id"))
    }

    @Test
    fun thePayloadsTypePicksTheScreenOpenedOverHome() {
        AppTestSupport.signIn(app)
        val manager = app.getSystemService(NotificationManager::class.java)
        // Clears earlier notifications so single() sees only this push's notification. A null
        // payload sends no fcm_data extra. The lambda returns the activity started over home, or
        // null.
        val opens = { data: String? ->
            manager.cancelAll()
            val push = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Campus").putExtra("body", "Something new")
            if (data != null) push.putExtra("fcm_data", data)
            Robolectric.buildService(FcmMessageListener::class.java, push).create().startCommand(0, 1)
            val opened = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
            shadowOf(Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()).nextStartedActivity
        }
        // Without fcm_data, home opens nothing on top.
        assertEquals(null, opens(null))
        val post = opens("""{"type":1,"post_id":"p1"}""")
        assertEquals(PostDetailsActivity::class.java.name, post.component!!.className)
        assertEquals("p1", post.getStringExtra("key_post_details_id"))
        // With type 10, both a post id and a comment id reach CommentRepliesActivity.
        val reply = opens("""{"type":10,"post_id":"p1","comment_id":"c1"}""")
        assertEquals(CommentRepliesActivity::class.java.name, reply.component!!.className)
        assertEquals("c1", reply.getStringExtra("key_comment_id"))
        assertEquals("p1", reply.getStringExtra("key_post_id"))
        // With no comment_id, type 10 opens nothing.
        assertEquals(null, opens("""{"type":10,"post_id":"p1"}"""))
    }
}
