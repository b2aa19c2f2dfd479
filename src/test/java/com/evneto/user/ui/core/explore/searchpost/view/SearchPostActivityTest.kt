/*
 * Drives the post search screen against the test backend: another user in department 8 creates
 * three posts, the screen opens for that department, and typed text is checked against a warning
 * toast, the result list, a delete from the options menu and the empty state. Each check polls
 * with waitFor, since results arrive asynchronously after typing stops.
 */
package com.evneto.user.ui.core.explore.searchpost.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.choosePostOption
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchPostActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun typingSearchesTheDepartmentsPostsAfterAPause() {
        signIn(app, deptId = 8)
        val gil = backend.issueToken(backend.createUser("Gil Engineer", newEmail(), "secret12", 3, 8))
        // Created oldest first, so the newest, "Which circuit breaker?", leads the results later.
        listOf("Circuit analysis notes", "Signals and systems", "Which circuit breaker?").forEach {
            call(gil, "POST", "v1/me/post", """{"post_type":1,"title":"$it"}""")
        }

        val search = Robolectric.buildActivity(SearchPostActivity::class.java, Intent(app, SearchPostActivity::class.java)
            .putExtra("key_content_type", 1).putExtra("key_content_id", 8).putExtra("key_content_name", "EEE")).setup().visible().get()
        val field = search.findViewById<EditText>(R.id.etSearchPost)
        val results = search.findViewById<RecyclerView>(R.id.rvSearchedPosts)
        val notFound = search.findViewById<View>(R.id.llNotFound)

        field.setText("ci")
        // Two characters are below the minimum, so no search runs and a toast asks for a third.
        waitFor("the warning") { ShadowToast.getTextOfLatestToast() == "Type at least 3 characters to search" }
        field.setText("cir")
        // Only the last text is expected to count: "circuit" matches "Circuit analysis notes" and
        // "Which circuit breaker?" regardless of case, but not "Signals and systems", and they are
        // listed newest first.
        field.setText("circuit")
        waitFor("the matches") { results.visibility == View.VISIBLE && results.allTexts(R.id.tvPostTitle) == listOf("Which circuit breaker?", "Circuit analysis notes") }
        // my own match can be deleted from here
        val mine = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post", """{"post_type":1,"title":"My circuit simulator"}""")["id"].asString
        // Passing through "circuits" changes the query, so setting "circuit" again starts a new
        // search that includes the post just made.
        field.setText("circuits")
        field.setText("circuit")
        waitFor("my match") { results.allTexts(R.id.tvPostTitle).first() == "My circuit simulator" }
        results.rowWith(R.id.tvPostTitle, "My circuit simulator").choosePostOption(search.supportFragmentManager, R.id.tvDelete)
        // After the delete the list falls back to the two matches from the other user.
        waitFor("the post deleted") { backend.posts().none { it["post_id"].asString == mine } && results.allTexts(R.id.tvPostTitle).size == 2 }
        field.setText("thermodynamics")
        // No title contains this word, so the list hides, the not-found view shows and the shimmer
        // is gone as well.
        waitFor("the empty state") { notFound.visibility == View.VISIBLE && results.visibility == View.GONE }
        assertEquals(View.GONE, search.findViewById<View>(R.id.sflShimmer).visibility)
    }
}
