/*
 * Tests the post details screen in four scenarios on the test backend: opening a question from the
 * home feed, the question author's actions on comments, failures, and who may accept an answer.
 * Data is seeded with call using other users' tokens, and results are checked both on screen and
 * by reading backend.posts() and backend.comments() directly. Sheets opened from menus need the
 * main looper idled before they appear in the fragment manager, and asynchronous results are
 * awaited with waitFor.
 */
package com.evneto.user.ui.core.postdetails.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.reply.EditCommentSheet
import app.feature.post.dialogclick.CommentOptionsSheet
import app.feature.post.dialogclick.PostOptionsSheet
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.row
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.createpost.view.EditPostActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.profile.view.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostDetailsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    /**
     * Reads a post's vote object straight from the backend; single fails if the id matches no post
     * or several.
     */
    private fun votes(postId: String) = backend.posts().single { it["post_id"].asString == postId }["vote"].asJsonObject

    @Test
    fun aQuestionFromTheFeedShowsItsAnswersPageByPageTakesVotesAndLinksAndTheOwnPostsMenuEditsOrDeletes() {
        signIn(app)
        val authorId = backend.createUser("Bea Author", newEmail(), "secret12", 3, 7)
        val author = backend.issueToken(authorId)
        // The nanoTime suffix keeps the title unique, so the feed lookup below finds only this
        // post.
        val title = "How do I reverse a list? ${System.nanoTime()}"
        val postId = call(author, "POST", "v1/me/post", """{"post_type":2,"topic_id":3,"title":"$title","description":"In Kotlin, please"}""")["id"].asString
        // 21 answers: one more than the first page of 20, so a second page is needed.
        repeat(21) { call(author, "POST", "v1/me/post/comment/$postId", """{"comment_text":"Answer $it"}""") }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val feed = home.findViewById<RecyclerView>(R.id.rvWallPosts)
        // Only rows with a bound view holder are searched; findViewHolderForAdapterPosition
        // returns null for the rest and mapNotNull drops them.
        fun row() = (0 until feed.adapter!!.itemCount).mapNotNull { feed.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.tvPostTitle)?.text?.toString() == title }
        waitFor("the question in the feed") { row() != null }
        row()!!.performClick()
        // The feed click started this screen, and its intent is used to build it.
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        val answers = details.findViewById<RecyclerView>(R.id.rvComments)

        assertEquals(title, details.findViewById<TextView>(R.id.tvPostTitle).text.toString())
        assertEquals("In Kotlin, please", details.findViewById<TextView>(R.id.tvPostDesc).text.toString())
        assertEquals("Bea Author", details.findViewById<TextView>(R.id.tvPostAuthorName).text.toString())
        assertEquals("Programming", details.findViewById<TextView>(R.id.tvTopic).text.toString())
        waitFor("the first page of answers") { answers.adapter?.itemCount == 20 }
        // The count shows all 21 answers even while only 20 are listed.
        assertTrue(details.findViewById<TextView>(R.id.tvCommentCount).text.contains("21"))
        val loadMore = details.findViewById<TextView>(R.id.tvLoadComments)
        assertEquals(View.VISIBLE, loadMore.visibility)
        loadMore.performClick()
        waitFor("the second page") { answers.adapter?.itemCount == 21 }
        // With every answer loaded, the load-more link hides.
        assertEquals(View.GONE, loadMore.visibility)

        // up, then down, then the down vote taken back
        details.findViewById<View>(R.id.ivPostUpvote).performClick()
        waitFor("the up vote") { votes(postId)["up_vote_count"].asInt == 1 }
        assertEquals("1", details.findViewById<TextView>(R.id.tvPostUpvoteCount).text.toString())
        details.findViewById<View>(R.id.ivPostDownvote).performClick()
        // A down vote replaces the up vote: the down count becomes 1 and the up count returns to
        // 0.
        waitFor("the down vote") { votes(postId)["down_vote_count"].asInt == 1 && votes(postId)["up_vote_count"].asInt == 0 }
        details.findViewById<View>(R.id.ivPostDownvote).performClick()
        // Pressing down vote again takes it back, leaving both counts at 0.
        waitFor("the vote taken back") { votes(postId)["down_vote_count"].asInt == 0 }
        assertEquals("0", details.findViewById<TextView>(R.id.tvPostDownvoteCount).text.toString())

        details.findViewById<View>(R.id.tvPostAuthorName).performClick()
        val profile = shadowOf(details).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(authorId, profile.getStringExtra("key_profile_id"))
        details.findViewById<View>(R.id.tvTopic).performClick()
        val topic = shadowOf(details).nextStartedActivity
        assertEquals(SpecificPostsActivity::class.java.name, topic.component!!.className)
        // The topic link carries the post's topic_id 3 as the content id.
        assertEquals(3, topic.getIntExtra("key_content_id", 0))

        // the own post (opened by its id, as from a notification): its menu edits or deletes it
        val ownId = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post", """{"post_type":1,"title":"Selling my old calculator"}""")["id"].asString
        // Opens the signed-in user's post by id and then its options sheet; a new screen is built
        // on each call because choosing edit finishes the previous one.
        fun ownMenu(): Pair<PostDetailsActivity, View> {
            val own = Robolectric.buildActivity(PostDetailsActivity::class.java,
                Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", ownId)).setup().visible().get()
            waitFor("the own post") { own.findViewById<TextView>(R.id.tvPostTitle)?.text?.toString() == "Selling my old calculator" }
            own.findViewById<View>(R.id.ivOptions).performClick()
            // Idling the main looper lets the sheet's fragment transaction finish, so the sheet
            // and its view can be found.
            shadowOf(Looper.getMainLooper()).idle()
            return own to own.supportFragmentManager.fragments.filterIsInstance<PostOptionsSheet>().single().requireView()
        }
        val (toEdit, editMenu) = ownMenu()
        editMenu.findViewById<View>(R.id.tvEdit).performClick()
        val edit = shadowOf(toEdit).nextStartedActivity
        assertEquals(listOf(EditPostActivity::class.java.name, ownId), listOf(edit.component!!.className, edit.getStringExtra("key_edit_post_id")))
        // Edit hands off to the edit screen and closes the details screen.
        assertTrue(toEdit.isFinishing)
        val (toDelete, deleteMenu) = ownMenu()
        deleteMenu.findViewById<View>(R.id.tvDelete).performClick()
        // Delete asks for confirmation first, and tvYes confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        waitFor("the screen closed") { toDelete.isFinishing }
        assertTrue(backend.posts().none { it["post_id"].asString == ownId })
    }

    @Test
    fun theQuestionsAuthorCommentsVotesEditsDeletesAndAcceptsAnAnswer() {
        // The signed-in user asks the question, so this screen shows the author's controls for
        // accepting answers.
        val me = signIn(app, name = "Quinn Asker")
        val myToken = app.appComponent.cacheStore.accessToken!!
        val helper = backend.issueToken(backend.createUser("Cy Helper", newEmail(), "secret12", 3, 7))
        val postId = call(myToken, "POST", "v1/me/post", """{"post_type":2,"topic_id":3,"title":"Which sort is stable?"}""")["id"].asString
        val answerId = call(helper, "POST", "v1/me/post/comment/$postId", """{"comment_text":"Merge sort is"}""")["id"].asString
        // Comments on this post as the backend holds them, re-read on every call.
        fun onBackend() = backend.comments().filter { it["post_id"].asString == postId }
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible().get()
        val list = details.findViewById<RecyclerView>(R.id.rvComments)
        val box = details.findViewById<EditText>(R.id.etSendComment)
        waitFor("the answer") { list.row(R.id.tvCommentText, "Merge sort is") != null }

        // a blank comment is not sent
        box.setText("   ")
        details.findViewById<View>(R.id.ivSendComment).performClick()
        assertEquals("Type comment", ShadowToast.getTextOfLatestToast())
        // The blank text was refused before any request, so the backend still holds only the
        // helper's answer.
        assertEquals(1, onBackend().size)

        box.setText("Thanks, and quicksort?")
        details.findViewById<View>(R.id.ivSendComment).performClick()
        waitFor("my comment in the list") { list.row(R.id.tvCommentText, "Thanks, and quicksort?") != null }
        assertEquals(me, onBackend().single { it["comment_text"].asString == "Thanks, and quicksort?" }["author_id"].asString)
        // Two comments now, so the plural count text is expected.
        assertEquals(details.getString(R.string.text_multiple_comment_count, 2), details.findViewById<TextView>(R.id.tvCommentCount).text.toString())

        list.row(R.id.tvCommentText, "Merge sort is")!!.findViewById<View>(R.id.ivCommentUpvote).performClick()
        waitFor("the vote") { onBackend().single { it["id"].asString == answerId }["up_vote_count"].asInt == 1 }

        fun options(text: String): View {
            list.row(R.id.tvCommentText, text)!!.performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            // last() takes the newest sheet, since earlier options sheets may still be in the
            // fragment manager.
            return details.supportFragmentManager.fragments.filterIsInstance<CommentOptionsSheet>().last().requireView()
        }
        options("Thanks, and quicksort?").findViewById<View>(R.id.tvEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = details.supportFragmentManager.fragments.filterIsInstance<EditCommentSheet>().single().requireView()
        edit.findViewById<EditText>(R.id.etEditComment).setText("Thanks! And is quicksort?")
        edit.findViewById<View>(R.id.tvSaveComment).performClick()
        waitFor("the edited comment") { list.row(R.id.tvCommentText, "Thanks! And is quicksort?") != null }
        assertTrue(onBackend().any { it["comment_text"].asString == "Thanks! And is quicksort?" })

        list.row(R.id.tvCommentText, "Merge sort is")!!.findViewById<View>(R.id.tvAccept).performClick()
        // Accepting goes through a confirmation dialog whose own tvAccept button completes it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAccept).performClick()
        waitFor("the accepted tag") { list.row(R.id.tvCommentText, "Merge sort is")?.findViewById<View>(R.id.tvAcceptedTag)?.visibility == View.VISIBLE }
        assertTrue(onBackend().single { it["id"].asString == answerId }["is_accepted_answer"].asBoolean)
        // Once an answer is accepted, its accept button hides.
        assertEquals(View.GONE, list.row(R.id.tvCommentText, "Merge sort is")!!.findViewById<View>(R.id.tvAccept).visibility)

        options("Thanks! And is quicksort?").findViewById<View>(R.id.tvDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        waitFor("my comment gone") { list.row(R.id.tvCommentText, "Thanks! And is quicksort?") == null }
        // Only the helper's answer remains, and the count falls back to the singular text for 1.
        assertEquals(listOf(answerId), onBackend().map { it["id"].asString })
        assertEquals(details.getString(R.string.text_single_comment_count, 1), details.findViewById<TextView>(R.id.tvCommentCount).text.toString())
    }

    @Test
    fun aGonePostShowsNotFoundARefusedVoteIsTakenBackAndAnEndedSessionGoesToLogin() {
        signIn(app)
        val author = backend.issueToken(backend.createUser("Bea Author", newEmail(), "secret12", 3, 7))
        fun open(id: String) = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", id)).setup().visible().get()

        // An id the backend does not know leads to the not-found view.
        val missing = open("no-such-post")
        waitFor("the not-found state") { missing.findViewById<View>(R.id.llNotFound).visibility == View.VISIBLE }

        val postId = call(author, "POST", "v1/me/post", """{"post_type":1,"title":"Lost: blue umbrella"}""")["id"].asString
        val details = open(postId)
        val upvotes = details.findViewById<TextView>(R.id.tvPostUpvoteCount)
        waitFor("the post") { details.findViewById<TextView>(R.id.tvPostTitle)?.text?.toString() == "Lost: blue umbrella" }
        // The author deletes the post while the screen still shows it, so the following vote must
        // fail.
        call(author, "DELETE", "v1/me/post/$postId")
        details.findViewById<View>(R.id.ivPostUpvote).performClick()
        // The count rises to 1 at once, before the request returns, and falls back to 0 with an
        // error toast once the request is refused.
        assertEquals("1", upvotes.text.toString())
        waitFor("the vote taken back") { upvotes.text.toString() == "0" }
        assertEquals(details.getString(R.string.error_occurred_label), ShadowToast.getTextOfLatestToast())

        // Logging out on the backend ends the token the app still holds, so the next request,
        // sending a comment, is refused and leads to the login screen.
        call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/auth/logout", "{}")
        details.findViewById<EditText>(R.id.etSendComment).setText("Found it at the gym")
        details.findViewById<View>(R.id.ivSendComment).performClick()
        waitFor("the login screen") { shadowOf(details).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun onlyTheQuestionsAuthorMayAcceptAnAnswerAndNotTheirOwn() {
        val askerEmail = newEmail()
        signIn(app, email = askerEmail)
        val asker = app.appComponent.cacheStore.accessToken!!
        val helper = backend.issueToken(backend.createUser("Cy Helper", newEmail(), "secret12", 3, 7))
        val postId = call(asker, "POST", "v1/me/post", """{"post_type":2,"topic_id":4,"title":"Internship or thesis first?"}""")["id"].asString
        call(helper, "POST", "v1/me/post/comment/$postId", """{"comment_text":"Internship"}""")
        call(asker, "POST", "v1/me/post/comment/$postId", """{"comment_text":"I lean to the thesis"}""")
        // Opens a fresh screen for the post as the current user and reports whether the accept
        // button shows on the row with the given text.
        fun acceptShown(text: String): Boolean {
            val details = Robolectric.buildActivity(PostDetailsActivity::class.java,
                Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible().get()
            val list = details.findViewById<RecyclerView>(R.id.rvComments)
            waitFor("the answers") { list.row(R.id.tvCommentText, text) != null }
            return list.row(R.id.tvCommentText, text)!!.findViewById<View>(R.id.tvAccept).visibility == View.VISIBLE
        }

        // As the asker, the accept button shows on another user's answer but not on the asker's
        // own comment.
        assertTrue(acceptShown("Internship"))
        assertFalse(acceptShown("I lean to the thesis"))
        // After signing in as a different user, who did not ask, the helper's answer shows no
        // accept button.
        signIn(app, name = "Dee Reader")
        assertFalse(acceptShown("Internship"))
    }
}
