/*
 * Checks through the UI that reports filed from the report sheet reach the backend with the right
 * kind, target id, reasons and details. The report helper picks a reason by its text, submits, and
 * returns the backend's newest report once the count grows. longPress opens a comment's options
 * sheet. Both helpers idle the main looper first, so sheets shown by a click exist before they are
 * looked up. The first test reports a post, a comment, a reply and a user, each from its own
 * screen. The second checks unticking a reason, sending details alone, and joining several
 * reasons.
 */
package app.feature.report.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feature.post.dialogclick.CommentOptionsSheet
import app.profile.ui.UserOptionsSheet
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.row
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportIssueFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    /** Submits the report sheet the activity shows with the reason chosen; the stand-in's newest report once it arrives. */
    private fun report(host: FragmentActivity, reason: Int) = run {
        // Runs pending main-thread work so the sheet that was just requested is attached.
        shadowOf(Looper.getMainLooper()).idle()
        // Uses last() because sheets from earlier reports may still be held by the manager.
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().last().requireView()
        // The count taken before submitting lets the wait below notice the new report, and the
        // newest report is then taken as this sheet's.
        val before = backend.reports().size
        sheet.findViewById<RecyclerView>(R.id.rvReportTitles).row(R.id.tvReportTitle, app.getString(reason))!!.performClick()
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the report") { backend.reports().size > before }
        backend.reports().last()
    }

    private fun longPress(host: FragmentActivity, list: RecyclerView, text: String): View {
        list.row(R.id.tvCommentText, text)!!.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the view of the most recently added options sheet on the host's fragment
        // manager.
        return host.supportFragmentManager.fragments.filterIsInstance<CommentOptionsSheet>().last().requireView()
    }

    @Test
    fun aPostACommentAReplyAndAUserAreReportedWithTheChosenReason() {
        // The value signIn returns is compared with each report's reporter_id below.
        val me = signIn(app)
        val authorId = backend.createUser("Rex Troll", newEmail(), "secret12", 3, 7)
        val author = backend.issueToken(authorId)
        val postId = call(author, "POST", "v1/me/post", """{"post_type":1,"title":"Buy cheap essays here"}""")["id"].asString
        val commentId = call(author, "POST", "v1/me/post/comment/$postId", """{"comment_text":"DM me for essays"}""")["id"].asString
        val replyId = call(author, "POST", "v1/comment/reply/$commentId", """{"comment_text":"Only 5 dollars"}""")["id"].asString
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible().get()
        val comments = details.findViewById<RecyclerView>(R.id.rvComments)
        // Comments load asynchronously, so this waits until the comment row is bound.
        waitFor("the comment") { comments.row(R.id.tvCommentText, "DM me for essays") != null }

        // the post's menu; with no reason chosen the sheet shows its error and sends nothing
        details.findViewById<View>(R.id.ivOptions).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        details.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().single().requireView()
            .findViewById<View>(R.id.tvSubmitReport).performClick()
        // Submitting with no reason chosen and no details shows the empty-report toast.
        assertEquals(app.getString(R.string.text_report_issue_empty), ShadowToast.getTextOfLatestToast())
        // Counts only this user's reports, so reports filed by anyone else on the backend do not
        // interfere.
        assertEquals(0, backend.reports().count { it["reporter_id"].asString == me })
        val postReport = report(details, R.string.report_title_spam)
        assertEquals(listOf("post", postId, app.getString(R.string.report_title_spam)),
            listOf(postReport["kind"].asString, postReport["post_id"].asString, postReport["titles"].asString))

        longPress(details, comments, "DM me for essays").findViewById<View>(R.id.tvReport).performClick()
        val commentReport = report(details, R.string.report_title_harassment)
        assertEquals(listOf("comment", commentId), listOf(commentReport["kind"].asString, commentReport["comment_id"].asString))

        comments.row(R.id.tvCommentText, "DM me for essays")!!.findViewById<View>(R.id.tvReplyCount).performClick()
        // The replies screen is built from the intent that the reply count click started.
        val replies = Robolectric.buildActivity(CommentRepliesActivity::class.java, shadowOf(details).nextStartedActivity).setup().visible().get()
        val replyList = replies.findViewById<RecyclerView>(R.id.rvReplies)
        waitFor("the reply") { replyList.row(R.id.tvCommentText, "Only 5 dollars") != null }
        longPress(replies, replyList, "Only 5 dollars").findViewById<View>(R.id.tvReport).performClick()
        val replyReport = report(replies, R.string.report_title_inappropriate)
        assertEquals(listOf("reply", replyId), listOf(replyReport["kind"].asString, replyReport["reply_id"].asString))

        details.findViewById<View>(R.id.tvPostAuthorName).performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(details).nextStartedActivity).setup().visible().get()
        // Waits until the profile's menu icon is visible before clicking it.
        waitFor("the profile's menu") { profile.findViewById<View>(R.id.ivOptions).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.ivOptions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        profile.supportFragmentManager.fragments.filterIsInstance<UserOptionsSheet>().single().requireView().findViewById<View>(R.id.tvReport).performClick()
        val userReport = report(profile, R.string.report_title_false_information)
        // A user report carries the reported user's id in reported_user_id rather than a post id.
        assertEquals(listOf("user", authorId), listOf(userReport["kind"].asString, userReport["reported_user_id"].asString))
    }

    @Test
    fun aReasonTappedTwiceIsUnchosenDetailsAloneAreFiledUnderOthersAndReasonsAreJoined() {
        signIn(app)
        val author = backend.issueToken(backend.createUser("Rex Troll", newEmail(), "secret12", 3, 7))
        val postId = call(author, "POST", "v1/me/post", """{"post_type":1,"title":"Free exam answers"}""")["id"].asString
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible().get()
        // A click listener on the options icon is taken as the sign that the post has loaded.
        waitFor("the post") { details.findViewById<View>(R.id.ivOptions)?.hasOnClickListeners() == true }
        // Opens a fresh report sheet from the post's menu each time and returns the newest sheet's
        // view.
        fun openSheet(): View {
            details.findViewById<View>(R.id.ivOptions).performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvReport).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return details.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().last().requireView()
        }
        // Keeps only reports on this post; ?. is used because reports of other kinds may carry no
        // post_id.
        fun filed(): List<JsonObject> = backend.reports().filter { it["post_id"]?.asString == postId }

        val sheet = openSheet()
        val reasons = sheet.findViewById<RecyclerView>(R.id.rvReportTitles)
        val spam = reasons.row(R.id.tvReportTitle, app.getString(R.string.report_title_spam))!!
        spam.performClick()
        // The second tap unticks spam, so the hidden check mark and the empty toast below both
        // show that nothing is chosen.
        spam.performClick()
        assertEquals(View.GONE, spam.findViewById<View>(R.id.ivChecked).visibility)
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        assertEquals(app.getString(R.string.text_report_issue_empty), ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.etProvideDetails).setText("Leaked answers for Friday")
        // Details with no reason are expected to be filed with the others string as titles and the
        // typed text as details.
        sheet.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the report") { filed().size == 1 }
        assertEquals(listOf(app.getString(R.string.others), "Leaked answers for Friday"), listOf(filed()[0]["titles"].asString, filed()[0]["details"].asString))

        val second = openSheet()
        // Spam, then harassment: the order in which they are tapped below.
        val titles = listOf(R.string.report_title_spam, R.string.report_title_harassment).map { app.getString(it) }
        titles.forEach { second.findViewById<RecyclerView>(R.id.rvReportTitles).row(R.id.tvReportTitle, it)!!.performClick() }
        second.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the second report") { filed().size == 2 }
        // Two chosen reasons are sent as one string, joined by a comma and a space in the order
        // tapped.
        assertEquals(titles.joinToString(", "), filed()[1]["titles"].asString)
    }
}
