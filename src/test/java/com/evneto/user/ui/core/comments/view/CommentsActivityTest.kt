/*
 * Opens the answers screen for a question with the extras it reads, against the test backend. It
 * seeds 21 answers from a second account and pages through them. It checks that an empty send only
 * shows a toast, then adds an answer, accepts another and deletes its own, checking each step in
 * the backend's stored comments. When the screen is left, it is expected to cache an
 * UpdatedPostMetaEntity. That entity holds the post id, the feed position passed in, and the
 * answer count as it stands then.
 */
package com.evneto.user.ui.core.comments.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.post.dialogclick.CommentOptionsSheet
import app.model.dto.UpdatedPostMetaEntity
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.row
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Nothing in the app starts this screen; it is started here with the extras it reads. */
@RunWith(RobolectricTestRunner::class)
class CommentsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theQuestionsAnswersPageByPageAddAcceptDeleteAndTheCountKeptForTheFeed() {
        val me = signIn(app)
        // The answers come from another account, so the signed-in author of the question sees an
        // accept control on them.
        val helper = backend.issueToken(backend.createUser("Bea Helper", newEmail(), "secret12", 3, 7))
        val postId = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post", """{"post_type":2,"topic_id":5,"title":"Best study spot?"}""")["id"].asString
        val answerIds = (0 until 21).map { call(helper, "POST", "v1/me/post/comment/$postId", """{"comment_text":"Spot $it"}""")["id"].asString }
        // Position 4 and count 21 are the values the screen is expected to hand back in the cached
        // meta when it closes.
        val intent = Intent(app, CommentsActivity::class.java).putExtra("key_post_id", postId).putExtra("key_post_position", 4)
            .putExtra("key_can_interact", true).putExtra("key_comment_count", 21).putExtra("key_question_author_uid", me)
        val screen = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvComments)
        val loadMore = screen.findViewById<TextView>(R.id.tvLoadComments)

        // The 21 answers make a first page of 20, and load-more adds the remaining 1.
        waitFor("the first page") { list.adapter?.itemCount == 20 }
        assertEquals(View.VISIBLE, loadMore.visibility)
        loadMore.performClick()
        waitFor("the second page") { list.adapter?.itemCount == 21 }
        assertEquals(View.GONE, loadMore.visibility)

        screen.findViewById<View>(R.id.ivSendComment).performClick()
        // With the field empty, pressing send only shows this toast.
        assertEquals("Type comment", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.etSendComment).setText("The third floor of the library")
        screen.findViewById<View>(R.id.ivSendComment).performClick()
        waitFor("my answer in the list") { list.row(R.id.tvCommentText, "The third floor of the library") != null }
        assertEquals(me, backend.comments().single { it["comment_text"].asString == "The third floor of the library" }["author_id"].asString)

        list.row(R.id.tvCommentText, "Spot 20")!!.findViewById<View>(R.id.tvAccept).performClick()
        // The row's accept link opens a confirmation dialog with a button of the same id;
        // answerIds[20] is the id of the answer with text "Spot 20".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAccept).performClick()
        waitFor("the accepted tag") { list.row(R.id.tvCommentText, "Spot 20")?.findViewById<View>(R.id.tvAcceptedTag)?.visibility == View.VISIBLE }
        assertTrue(backend.comments().single { it["id"].asString == answerIds[20] }["is_accepted_answer"].asBoolean)

        list.row(R.id.tvCommentText, "The third floor of the library")!!.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.fragments.filterIsInstance<CommentOptionsSheet>().last().requireView().findViewById<View>(R.id.tvDelete).performClick()
        // Deleting an answer needs the dialog's tvYes to confirm it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        waitFor("my answer gone") { list.row(R.id.tvCommentText, "The third floor of the library") == null }
        // One answer added and one deleted leaves the backend with the 21 seeded answers.
        assertEquals(21, backend.comments().count { it["post_id"].asString == postId })

        // leaving, the screen keeps the post's new count for the feed
        screen.onBackPressed()
        val meta = app.appComponent.cacheStore.getObject("key_updated_post_meta", object : TypeToken<UpdatedPostMetaEntity>() {})!!
        // The count comes out as 21 + 1 − 1 = 21 and sits in cachedPosition, next to the post id
        // and the position 4 given in the intent.
        assertEquals(listOf(postId, 4, 21), listOf(meta.postId, meta.postPosition, meta.cachedPosition))
    }
}
