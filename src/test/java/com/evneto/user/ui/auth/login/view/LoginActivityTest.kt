/*
 * Checks the login screen against the shared backend. A user with a level and department goes
 * home. One created without them goes to level selection, whose levels then load with the session
 * the login saved. The second test feeds in a malformed e-mail, a five-character password, a wrong
 * password and an unknown account, and reads the error text after each. Every attempt builds a
 * fresh login screen, so no field text or message carries over.
 */
package com.evneto.user.ui.auth.login.view

import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val backend = AppTestSupport.backend
    private val store = (RuntimeEnvironment.getApplication() as KampusApplication).appComponent.cacheStore

    /**
     * This only fills the fields and taps; callers decide what to wait for.
     */
    private fun login(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.emailEt).setText(email)
        login.findViewById<EditText>(R.id.passwordEt).setText(password)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        return login
    }

    /**
     * This waits until the login button is enabled again, which is how the end of an attempt is
     * detected, then returns the error text shown.
     */
    private fun LoginActivity.await(what: String) = waitFor(what) { findViewById<TextView>(R.id.btnLogin).isEnabled }
        .let { findViewById<TextView>(R.id.errorTextView).text.toString() }

    @Test
    fun aRegisteredUserSignsInAndGoesHomeOrToLevelSelection() {
        val email = AppTestSupport.newEmail()
        backend.createUser("Ann Lee", email, "secret12", 3, 7)
        val home = login(email, "secret12")
        waitFor("home") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(store.isLoggedIn)
        // The 7 is the department given to createUser, copied into the store by the login.
        assertEquals(7, store.userDept)

        // a user without a department picks a level next; that screen loads the levels with the saved token
        val newcomer = AppTestSupport.newEmail()
        // Null level and department make this a newcomer who has not finished onboarding.
        backend.createUser("Bo Kim", newcomer, "secret12", null, null)
        val login = login(newcomer, "secret12")
        waitFor("level selection") { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(LevelSelectionActivity::class.java.name, next.component!!.className)
        assertEquals("Bo Kim", store.userFullName)
        val levels = Robolectric.buildActivity(LevelSelectionActivity::class.java, next).setup().get()
        waitFor("levels") { levels.findViewById<GridView>(R.id.gridView).adapter != null }
        // Loading three levels shows that the token saved by the login is accepted by the backend.
        assertEquals(3, levels.findViewById<GridView>(R.id.gridView).adapter.count)
    }

    @Test
    fun badInputAWrongPasswordAndAnUnknownUserEachShowTheirMessage() {
        val email = AppTestSupport.newEmail()
        backend.createUser("Ann Lee", email, "secret12", 3, 7)
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals(ctx.getString(R.string.please_enter_valid_email_address), login("ann@", "secret12").await("e-mail check"))
        assertEquals(ctx.getString(R.string.please_enter_valid_password), login(email, "12345").await("password check"))
        // The last two attempts reach the backend; each failure maps to its own string resource.
        assertEquals(ctx.getString(R.string.msg_invalid_credential), login(email, "wrong-pass").await("401"))
        assertEquals(ctx.getString(R.string.user_not_found), login(AppTestSupport.newEmail(), "secret12").await("404"))
        // None of the four attempts may set the logged-in flag.
        assertTrue(!store.isLoggedIn)
    }
}
