/*
 * Tests the mail thread screen with a thread that another user starts by posting to the backend.
 * The first test shows the thread, replies through the compose screen opened from the reply
 * button, checks the stored order of messages and reloads the thread with a pause and resume. The
 * second shows that a thread whose other user has blocked the reader hides the reply button and
 * says why.
 */
package com.evneto.user.ui.core.mail.maildetails.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.texts
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MailDetailsActivityTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun theThreadShowsItsMessagesAndAReplyWrittenFromItJoinsThem() {
        val me = AppTestSupport.signIn(app, "Mia Reader")
        val other = backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7)
        // The response id is the thread id the details screen is opened with.
        val thread = call(backend.issueToken(other), "POST", "v1/me/message/new",
            """{"receiver_uuid":"$me","title":"Room booking","message_body":"Is room 4 free?"}""").get("id").asString

        // The controller is kept so the screen can be paused and resumed after the reply.
        val controller = Robolectric.buildActivity(MailDetailsActivity::class.java,
            Intent(app, MailDetailsActivity::class.java).putExtra("key_mail_id", thread)).setup().visible()
        val details = controller.get()
        val messages = details.findViewById<RecyclerView>(R.id.rvMailMessages)
        waitFor("the thread") { messages.texts(R.id.tvMessageBody) == listOf("Is room 4 free?") }
        assertEquals("Room booking", details.findViewById<TextView>(R.id.tvMailSubject).text.toString())
        assertEquals(listOf("Omar Writer"), messages.texts(R.id.tvMessageAuthorName))
        // With no block in place, replying is allowed and the unavailable note stays hidden.
        assertEquals(View.GONE, details.findViewById<View>(R.id.tvReplyUnavailable).visibility)

        details.findViewById<View>(R.id.fabReply).performClick()
        val replyIntent = shadowOf(details).nextStartedActivity
        // The reply screen receives the same thread id, which puts it in reply mode.
        assertEquals(thread, replyIntent.getStringExtra("key_mail_id"))
        val reply = Robolectric.buildActivity(CreateMailActivity::class.java, replyIntent).setup().get()
        // A reply shows no subject field.
        assertEquals(View.GONE, reply.findViewById<View>(R.id.rlSubject).visibility)
        reply.findViewById<EditText>(R.id.etMailBody).setText("Yes, after noon")
        reply.findViewById<View>(R.id.btnSendMail).performClick()
        waitFor("the reply sent") { reply.isFinishing }
        assertEquals(app.getString(R.string.mail_sent), ShadowToast.getTextOfLatestToast())
        val stored = backend.mails().single { it.get("message_id").asString == thread }.getAsJsonArray("messages")
        // The backend stores messages oldest first, with the reply appended to the same thread.
        assertEquals(listOf("Is room 4 free?", "Yes, after noon"), stored.map { it.asJsonObject.get("message_body").asString })

        // back on the thread it reloads: the newest message at the bottom, each with its author
        controller.pause().resume()
        // The screen reloads on resume and lists the reply first, the reverse of the stored order,
        // with authors matched row by row.
        waitFor("the thread with the reply") { messages.texts(R.id.tvMessageBody) == listOf("Yes, after noon", "Is room 4 free?") }
        assertEquals(listOf("Mia Reader", "Omar Writer"), messages.texts(R.id.tvMessageAuthorName))
    }

    @Test
    fun aThreadWithAUserWhoBlockedMeOffersNoReply() {
        val me = AppTestSupport.signIn(app)
        val other = backend.issueToken(backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7))
        val thread = call(other, "POST", "v1/me/message/new",
            """{"receiver_uuid":"$me","title":"Room booking","message_body":"Is room 4 free?"}""").get("id").asString
        // The block comes after the thread exists, so the thread still loads but replying is
        // withdrawn.
        call(other, "POST", "v1/me/block", """{"uuid":"$me"}""")

        val details = Robolectric.buildActivity(MailDetailsActivity::class.java,
            Intent(app, MailDetailsActivity::class.java).putExtra("key_mail_id", thread)).setup().visible().get()
        waitFor("the thread") { details.findViewById<TextView>(R.id.tvMailSubject).text.toString() == "Room booking" }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.tvReplyUnavailable).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.fabReply).visibility)
    }
}
