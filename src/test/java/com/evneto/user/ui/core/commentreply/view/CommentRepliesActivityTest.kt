/*
 * Runs the replies screen of an answer end to end against the test backend, which the tests seed
 * through call, createUser and issueToken. The first test opens the screen from the post's answer
 * list and pages through 21 replies. It then replies, votes, edits, deletes and accepts, checking
 * each step both in the list and in the backend's stored comments. After that it returns to the
 * post to see the changes, and reopens the screen from the ids alone. The second test starts with
 * no replies and checks that the hidden list appears after the first reply.
 */
package com.evneto.user.ui.core.commentreply.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.reply.EditCommentSheet
import app.feature.post.dialogclick.CommentOptionsSheet
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.row
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommentRepliesActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theQuestionsAuthorReadsTheRepliesOfAnAnswerRepliesVotesEditsDeletesAndAcceptsIt() {
        val me = signIn(app, name = "Quinn Asker")
        // A second account writes the answer and its replies, so the signed-in user is the
        // question's author, the one allowed to accept the answer.
        val helperId = backend.createUser("Cy Helper", newEmail(), "secret12", 3, 7)
        val helper = backend.issueToken(helperId)
        val postId = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post", """{"post_type":2,"topic_id":1,"title":"Is 0 even?"}""")["id"].asString
        val answerId = call(helper, "POST", "v1/me/post/comment/$postId", """{"comment_text":"Yes, 0 = 2 x 0"}""")["id"].asString
        // Twenty-one replies make two pages: the first load shows 20, and load-more adds the
        // remaining 1.
        repeat(21) { call(helper, "POST", "v1/comment/reply/$answerId", """{"comment_text":"Note $it"}""") }
        // Reads the answer's replies as the backend stores them now, so later checks see the
        // server state rather than the list on screen.
        fun replies() = backend.comments().single { it["id"].asString == answerId }["replies"].asJsonArray.map { it.asJsonObject }

        val detailsScreen = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible()
        val details = detailsScreen.get()
        val answers = details.findViewById<RecyclerView>(R.id.rvComments)
        waitFor("the answer") { answers.row(R.id.tvCommentText, "Yes, 0 = 2 x 0") != null }
        answers.row(R.id.tvCommentText, "Yes, 0 = 2 x 0")!!.findViewById<View>(R.id.tvReplyCount).performClick()
        // Robolectric only records startActivity, so the replies screen is built here from the
        // intent that the reply-count click sent.
        val screen = Robolectric.buildActivity(CommentRepliesActivity::class.java, shadowOf(details).nextStartedActivity).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvReplies)
        val loadMore = screen.findViewById<TextView>(R.id.tvLoadReplies)

        assertEquals("Yes, 0 = 2 x 0", screen.findViewById<TextView>(R.id.tvLastCommentText).text.toString())
        waitFor("the first page of replies") { list.adapter?.itemCount == 20 }
        assertEquals(View.VISIBLE, loadMore.visibility)
        loadMore.performClick()
        waitFor("the second page") { list.adapter?.itemCount == 21 }
        // The load-more link is expected to hide once the last page is in.
        assertEquals(View.GONE, loadMore.visibility)

        screen.findViewById<EditText>(R.id.etSendReply).setText("Thanks!")
        screen.findViewById<View>(R.id.ivSendReply).performClick()
        waitFor("my reply in the list") { list.row(R.id.tvCommentText, "Thanks!") != null }
        // The stored reply must carry the signed-in user's id as its author.
        assertEquals(me, replies().single { it["comment_text"].asString == "Thanks!" }["author_id"].asString)

        list.row(R.id.tvCommentText, "Note 20")!!.findViewById<View>(R.id.ivCommentUpvote).performClick()
        waitFor("the vote") { replies().single { it["comment_text"].asString == "Note 20" }["up_vote_count"].asInt == 1 }

        // A long press opens the options sheet; idling the main looper lets the fragment
        // transaction commit. last() picks the newest sheet in case earlier ones are still listed.
        fun options(text: String): View {
            list.row(R.id.tvCommentText, text)!!.performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            return screen.supportFragmentManager.fragments.filterIsInstance<CommentOptionsSheet>().last().requireView()
        }
        options("Thanks!").findViewById<View>(R.id.tvEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing edit in the options sheet is expected to open a single EditCommentSheet.
        val edit = screen.supportFragmentManager.fragments.filterIsInstance<EditCommentSheet>().single().requireView()
        edit.findViewById<EditText>(R.id.etEditComment).setText("Thanks, clear now!")
        edit.findViewById<View>(R.id.tvSaveComment).performClick()
        waitFor("the edited reply") { list.row(R.id.tvCommentText, "Thanks, clear now!") != null }
        assertTrue(replies().any { it["comment_text"].asString == "Thanks, clear now!" })

        options("Thanks, clear now!").findViewById<View>(R.id.tvDelete).performClick()
        // Deleting needs a confirmation dialog; tvYes confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        waitFor("my reply gone") { list.row(R.id.tvCommentText, "Thanks, clear now!") == null }
        // After the added reply is deleted, the 21 seeded replies are all that remain.
        assertEquals(21, replies().size)

        screen.findViewById<View>(R.id.tvAccept).performClick()
        // The accept link opens a confirmation dialog, whose own button has the same id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAccept).performClick()
        waitFor("the accepted tag") { screen.findViewById<View>(R.id.tvAcceptedTag).visibility == View.VISIBLE }
        assertTrue(backend.comments().single { it["id"].asString == answerId }["is_accepted_answer"].asBoolean)

        // back on the post, the answer shows what changed
        detailsScreen.pause()
        screen.onBackPressed()
        detailsScreen.resume()
        waitFor("the answer accepted on the post") { answers.row(R.id.tvCommentText, "Yes, 0 = 2 x 0")?.findViewById<View>(R.id.tvAcceptedTag)?.visibility == View.VISIBLE }
        // The count comes from the view_replies string filled with 21, the seeded replies left
        // after the added one was deleted.
        assertEquals(details.getString(R.string.view_replies, 21), answers.row(R.id.tvCommentText, "Yes, 0 = 2 x 0")!!.findViewById<TextView>(R.id.tvReplyCount).text.toString())

        // opened by its ids (as from a notification), the screen links to its post
        val byId = Robolectric.buildActivity(CommentRepliesActivity::class.java, CommentRepliesActivity.newIntent(app, answerId, postId)).setup().visible().get()
        // Opened from ids alone, the screen first loads the comment; the see-post link is expected
        // to show only once that is done.
        waitFor("the comment") { byId.findViewById<View>(R.id.tvSeePost).visibility == View.VISIBLE }
        byId.findViewById<View>(R.id.tvSeePost).performClick()
        val post = shadowOf(byId).nextStartedActivity
        assertEquals(PostDetailsActivity::class.java.name, post.component!!.className)
        assertEquals(postId, post.getStringExtra("key_post_details_id"))
    }

    @Test
    fun theFirstReplyToAnAnswerShowsInTheList() {
        signIn(app)
        val token = app.appComponent.cacheStore.accessToken!!
        val postId = call(token, "POST", "v1/me/post", """{"post_type":2,"topic_id":1,"title":"Is 1 prime?"}""")["id"].asString
        val answerId = call(token, "POST", "v1/me/post/comment/$postId", """{"comment_text":"No"}""")["id"].asString
        val screen = Robolectric.buildActivity(CommentRepliesActivity::class.java, CommentRepliesActivity.newIntent(app, answerId, postId)).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvReplies)
        // With no replies yet, the list is expected to stay hidden.
        waitFor("no replies yet") { list.visibility == View.GONE }
        screen.findViewById<EditText>(R.id.etSendReply).setText("Why not?")
        screen.findViewById<View>(R.id.ivSendReply).performClick()
        waitFor("the reply") { list.row(R.id.tvCommentText, "Why not?") != null }
        assertEquals(View.VISIBLE, list.visibility)
    }
}
