/*
 * Tests writing a mail, both from a user's profile and with the receiver passed directly in the
 * intent. The first test follows the profile's send button into the compose screen, checks that a
 * blank body is refused, sends the mail and reads it back through the app's own API with the
 * receiver's token. The second checks the refusals: an empty subject, a receiver who blocked the
 * sender and a token the backend rejects, then confirms no mail by the sender was stored.
 */
package com.evneto.user.ui.core.mail.createmail.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.callback.Callback
import app.mail.inbox.model.Mail
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateMailActivityTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun aMailWrittenFromAProfileReachesTheReceiversInbox() {
        val me = AppTestSupport.signIn(app, "Mia Reader")
        val other = backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, other, "Omar Writer")).setup().get()
        val sendMail = profile.findViewById<View>(R.id.tvSendMail)
        // The send button becomes visible only once the profile has loaded.
        waitFor("the profile") { sendMail.visibility == View.VISIBLE }
        sendMail.performClick()

        val create = Robolectric.buildActivity(CreateMailActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        assertEquals("Omar Writer", create.findViewById<TextView>(R.id.tvReceiverName).text.toString())
        create.findViewById<EditText>(R.id.etSubject).setText("Study group")
        create.findViewById<EditText>(R.id.etMailBody).setText("   ")
        create.findViewById<View>(R.id.btnSendMail).performClick()
        // A body of only spaces counts as empty and is refused before any request.
        assertEquals("Message can not be empty", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.etMailBody).setText("Join us on Monday?")
        create.findViewById<View>(R.id.btnSendMail).performClick()
        // The screen finishes after a successful send, so isFinishing marks completion.
        waitFor("the mail sent") { create.isFinishing }
        assertEquals(app.getString(R.string.mail_sent), ShadowToast.getTextOfLatestToast())
        val sent = backend.mails().filter { it.get("creator_id").asString == me }
        assertEquals(listOf("Study group"), sent.map { it.get("message_title").asString })
        // The new mail holds a single message, the body just typed.
        assertEquals(1, sent.single().getAsJsonArray("messages").size())

        // the receiver's app finds it among the received mails
        app.appComponent.cacheStore.accessToken = backend.issueToken(other)
        var received: ArrayList<Mail>? = null
        // onError does nothing, so a failed fetch leaves received null and the wait below never
        // succeeds.
        app.appComponent.commentApi.fetchReceivedMessages(null, object : Callback<ArrayList<Mail>> {
            override fun onSuccess(response: ArrayList<Mail>) { received = response }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the receiver's mails") { received != null }
        assertEquals(listOf("Join us on Monday?"), received!!.map { it.messages[0].messageBody })
        // For the receiver, the other participant is the sender, Mia Reader.
        assertEquals("Mia Reader", received!!.single().otherParticipantsInfo.name)
    }

    @Test
    fun refusedMailsSayWhyAndLeaveNothingOnTheStandIn() {
        val me = AppTestSupport.signIn(app)
        val other = backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7)
        // Builds a fresh compose screen addressed to Omar each time, fills both fields and presses
        // send, returning the activity for further checks.
        val write = { subject: String, body: String ->
            Robolectric.buildActivity(CreateMailActivity::class.java, Intent(app, CreateMailActivity::class.java)
                .putExtra("key_receiver_id", other).putExtra("key_receiver_name", "Omar Writer")).setup().get().apply {
                findViewById<EditText>(R.id.etSubject).setText(subject)
                findViewById<EditText>(R.id.etMailBody).setText(body)
                findViewById<View>(R.id.btnSendMail).performClick()
            }
        }
        write("", "Hello")
        // The subject is checked before anything is sent.
        assertEquals("Subject can not be empty", ShadowToast.getTextOfLatestToast())

        // the receiver blocked me: the stand-in answers 403, the screen says so and closes
        call(backend.issueToken(other), "POST", "v1/me/block", """{"uuid":"$me"}""")
        // After Omar blocks this user, sending is refused: a toast explains it and the screen
        // closes.
        val blocked = write("Hello", "Are you there?")
        waitFor("the refusal") { blocked.isFinishing }
        assertEquals(app.getString(R.string.can_not_send_mail), ShadowToast.getTextOfLatestToast())

        // a session the stand-in no longer knows (401) leads to the login screen
        app.appComponent.cacheStore.accessToken = "expired"
        val expired = write("Hello", "Are you there?")
        waitFor("the login screen") { shadowOf(expired).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
        // None of the three attempts left a mail from this user on the backend.
        assertEquals(0, backend.mails().count { it.get("creator_id").asString == me })
    }
}
