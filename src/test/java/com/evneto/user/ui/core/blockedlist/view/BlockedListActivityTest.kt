/*
 * Sets up a signed-in user who blocks two others through direct backend calls made with the
 * session token, then opens the blocked list and unblocks them one by one. After each tap, the
 * shown names, the backend's blocked array and the empty-state view are compared, so the screen
 * and the server must agree. The last unblock must empty the array and show the not-found view.
 */
package com.evneto.user.ui.core.blockedlist.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.texts
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlockedListActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun theBlockedUsersAreListedAndUnblockingRemovesThemUntilTheEmptyStateShows() {
        val email = newEmail()
        signIn(app, email = email)
        // This is the token signIn saved, reused as the bearer for the seeding calls.
        val me = app.appComponent.cacheStore.accessToken!!
        val ann = backend.createUser("Ann Blocked", newEmail(), "secret12", 3, 7)
        val ben = backend.createUser("Ben Blocked", newEmail(), "secret12", 3, 8)
        call(me, "POST", "v1/me/block", """{"uuid":"$ann"}""")
        call(me, "POST", "v1/me/block", """{"uuid":"$ben"}""")
        // This reads the backend's record on each call, so it reflects the state at the moment of
        // each assertion.
        fun blocked() = backend.user(email)!!["blocked"].asJsonArray.map { it.asString }

        val screen = Robolectric.buildActivity(BlockedListActivity::class.java).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvBlockedList)
        // This waits for both rows, since the list loads asynchronously.
        waitFor("the blocked users") { list.adapter?.itemCount == 2 }
        // Ann is expected before Ben, the order in which they were blocked.
        assertEquals(listOf("Ann Blocked", "Ben Blocked"), list.texts(R.id.tvUserName))

        list.rowWith(R.id.tvUserName, "Ann Blocked").findViewById<View>(R.id.tvUnblock).performClick()
        // Unblocking is asynchronous; texts lays the list out again on each check, so the removed
        // row drops out once the screen updates.
        waitFor("Ann unblocked") { list.texts(R.id.tvUserName) == listOf("Ben Blocked") }
        assertEquals(listOf(ben), blocked())
        // The empty state stays hidden while one blocked user remains.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llNotFound).visibility)

        list.rowWith(R.id.tvUserName, "Ben Blocked").findViewById<View>(R.id.tvUnblock).performClick()
        waitFor("the empty state") { screen.findViewById<View>(R.id.llNotFound).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), blocked())
    }
}
