/*
 * Robolectric tests that drive the mail tab of HomeActivity end to end against the backend held by
 * AppTestSupport. Each test first creates users and mails through the backend's HTTP API, using
 * tokens it issues, and then builds HomeActivity, selects the mail item of the bottom navigation
 * and finds the single MailHomeFragment. The lists fill asynchronously, so every check goes
 * through waitFor, which polls a condition until it holds. One test walks the Inbox and Sent tabs,
 * search, pull-to-refresh and opening a mail. The other covers paging and the warning for a short
 * query.
 */
package app.mail.inbox.view

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MailHomeFragmentTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    /**
     * Posts a mail from user `from`, with a token issued for that user, to receiver `to`, and
     * returns the new mail's id from the response's "id" field. The values go into the JSON
     * unescaped, so titles and bodies passed here must not contain quotes or backslashes.
     */
    private fun send(from: String, to: String, title: String, body: String) =
        call(backend.issueToken(from), "POST", "v1/me/message/new",
            """{"receiver_uuid":"$to","title":"$title","message_body":"$body"}""").get("id").asString

    @Test
    fun theInboxAndSentTabsShowTheirMailsSearchRefreshAndOpenOne() {
        // signIn returns the signed-in user's id. It is used as the receiver and is later looked
        // for in the mail's seen_by list.
        val me = AppTestSupport.signIn(app, "Mia Reader")
        val other = backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7)
        // Only this id is kept, because it is compared with the id that the opened mail screen
        // receives.
        val labNotes = send(other, me, "Lab notes", "Bring the notes")
        send(me, other, "Trip plan", "Bus at nine")

        // visible() attaches the activity's window, so the lists lay out their rows and getChildAt
        // can reach them.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.mail_menu
        val mail = home.supportFragmentManager.fragments.filterIsInstance<MailHomeFragment>().single()
        val view = mail.requireView()
        // This is a lambda so that each poll looks the list up again. The received-mail fragment's
        // view is null until that fragment has been created.
        val inboxList = { mail.receivedMailFragment.view?.findViewById<RecyclerView>(R.id.rvInboxMail) }
        waitFor("the received mails") { inboxList()?.texts(R.id.tvMailTitle) == listOf("Lab notes") }
        assertEquals(listOf("Omar Writer"), inboxList()!!.texts(R.id.tvUserName))

        val tabs = view.findViewById<TabLayout>(R.id.tlMail)
        // Index 1 is the Sent tab, as the next check shows.
        tabs.getTabAt(1)!!.select()
        waitFor("the sent mails") {
            mail.sentMailFragment.view?.findViewById<RecyclerView>(R.id.rvInboxMail)?.texts(R.id.tvMailTitle) == listOf("Trip plan")
        }

        // the search waits for the typing to pause, then lists the matching threads of both boxes
        val search = view.findViewById<EditText>(R.id.etSearchMail)
        val results = view.findViewById<RecyclerView>(R.id.rvSearchedMail)
        search.setText("notes")
        // "notes" matches only the "Lab notes" thread, so exactly one result row is expected while
        // the tabs are hidden.
        waitFor("the search results") { results.visibility == View.VISIBLE && results.texts(R.id.tvMailTitle) == listOf("Lab notes") }
        search.setText("")
        waitFor("the tabs back") { results.visibility == View.GONE && tabs.visibility == View.VISIBLE }

        // a pull on the Inbox tab reloads it
        tabs.getTabAt(0)!!.select()
        // This mail is sent after the inbox loaded, so it can appear only through the refresh.
        send(other, me, "Exam date", "It moved to Friday")
        view.findViewById<SwipeRefreshLayout>(R.id.srlMail).pull()
        // The list is newest first: the mail just sent comes before "Lab notes".
        waitFor("the refreshed inbox") { inboxList()!!.texts(R.id.tvMailTitle) == listOf("Exam date", "Lab notes") }

        // opening a mail shows its thread, which marks it seen on the stand-in
        inboxList()!!.getChildAt(1).performClick()
        // nextStartedActivity removes the intent from the queue, so a second call would not see
        // it.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MailDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(labNotes, intent.getStringExtra("key_mail_id"))
        // Building the details screen from the same intent makes it load the thread, and the
        // backend then records me in seen_by.
        Robolectric.buildActivity(MailDetailsActivity::class.java, intent).setup()
        waitFor("the mail seen") {
            backend.mails().single { it.get("message_id").asString == labNotes }.getAsJsonArray("seen_by").any { it.asString == me }
        }
    }

    @Test
    fun theInboxPagesOnFromItsLastMailAndAShortQueryOnlyWarns() {
        val me = AppTestSupport.signIn(app)
        val other = backend.createUser("Omar Writer", newEmail(), "secret12", 3, 7)
        // This creates mails "Mail 0" to "Mail 20", 21 in all, and "Mail 20" is the newest.
        repeat(21) { send(other, me, "Mail $it", "Hi") }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.mail_menu
        val mail = home.supportFragmentManager.fragments.filterIsInstance<MailHomeFragment>().single()
        val inbox = { mail.receivedMailFragment.view?.findViewById<RecyclerView>(R.id.rvInboxMail) }
        // A page holds 20 mails, so "Mail 0" is left for the second page.
        waitFor("the first page") { inbox()?.adapter?.itemCount == 20 }
        assertEquals("Mail 20", inbox()!!.texts(R.id.tvMailTitle).first())
        // Scrolling to the page's last row triggers the next load. idleFor runs the main looper
        // for two seconds so the smooth scroll actually moves.
        inbox()!!.smoothScrollToPosition(19)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The count is 20 rows plus the 1 mail that was left over.
        waitFor("the next page") { inbox()!!.adapter!!.itemCount == 21 }
        // Brings the new last row on screen so its title can be read.
        inbox()!!.scrollToPosition(20)
        waitFor("the oldest mail") { inbox()!!.texts(R.id.tvMailTitle).last() == "Mail 0" }

        // A two-letter query only shows the warning toast, and the result list stays hidden.
        mail.requireView().findViewById<EditText>(R.id.etSearchMail).setText("ma")
        waitFor("the warning") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.search_warning) }
        assertEquals(View.GONE, mail.requireView().findViewById<View>(R.id.rvSearchedMail).visibility)
    }
}
