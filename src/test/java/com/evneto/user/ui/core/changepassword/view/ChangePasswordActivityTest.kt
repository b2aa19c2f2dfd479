/*
 * Drives the change-password screen against the shared test backend, entering the three fields and
 * pressing save through submit. One test makes a valid change, then checks that the screen closes
 * with a toast and that only the new password now logs in. The other runs each rejected entry in
 * turn and checks the message shown and the disabled save button. It also checks that the old
 * password still works. loginStatus calls the login API directly and waits for its callback, which
 * turns the outcome into a status code.
 */
package com.evneto.user.ui.core.changepassword.view

import android.view.View
import android.widget.TextView
import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import app.callback.Callback
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.data.network.errorparser.ErrorModel
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    /**
     * Reading the property makes the backend start up when each test instance is built, although
     * this class never uses the value itself.
     */
    init { AppTestSupport.backend }

    /**
     * Text is set straight on the views and then save is clicked, so validation and any request
     * run from the click handler.
     */
    private fun submit(screen: ChangePasswordActivity, current: String, new: String, confirm: String) {
        screen.findViewById<TextView>(R.id.etCurrentPassword).text = current
        screen.findViewById<TextView>(R.id.etNewPassword).text = new
        screen.findViewById<TextView>(R.id.etConfirmPassword).text = confirm
        screen.findViewById<View>(R.id.tvSave).performClick()
    }

    /** The status code of a login with the password, 200 when it succeeds. */
    private fun loginStatus(email: String, password: String): Int {
        // The callback writes this and the caller reads it after waitFor, so null means no answer
        // has arrived yet.
        var status: Int? = null
        app.appComponent.postApi.login(LoginRequest(email, password), object : Callback<LoginResponse> {
            override fun onSuccess(response: LoginResponse) { status = 200 }
            // A refusal is expected to arrive as an ErrorModel holding the HTTP status, for
            // example 401 for a wrong password.
            override fun onError(throwable: Throwable) { status = (throwable as ErrorModel).code }
        })
        waitFor("login") { status != null }
        return status!!
    }

    @Test
    fun theNewPasswordReplacesTheOldOne() {
        val email = newEmail()
        // The test takes secret12 to be the password that signIn gives the new account.
        signIn(app, email = email)
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        assertEquals(email, screen.findViewById<TextView>(R.id.tvEmailValue).text.toString())
        submit(screen, "secret12", "better34", "better34")
        waitFor("the change") { screen.isFinishing }
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast())
        // Both logins go to the backend: the new password must succeed, and the old one must now
        // be refused with 401.
        assertEquals(200, loginStatus(email, "better34"))
        assertEquals(401, loginStatus(email, "secret12"))
    }

    @Test
    fun eachWrongEntryShowsItsMessageAndLeavesThePasswordAsItWas() {
        val email = newEmail()
        signIn(app, email = email)
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val error = screen.findViewById<TextView>(R.id.tvError)
        // Each case holds the current, new and confirm entries, the message expected, and whether
        // the entry gets past the local checks. The first five are refused on the device, in this
        // order: short current, short new, short confirm, new and confirm differing, and new equal
        // to current.
        val cases = listOf(
            Triple(listOf("secr", "better34", "better34"), R.string.current_password_short, false),
            Triple(listOf("secret12", "bett", "bett"), R.string.new_password_short, false),
            Triple(listOf("secret12", "better34", "bett"), R.string.confirm_password_short, false),
            Triple(listOf("secret12", "better34", "better35"), R.string.new_passwords_mismatch, false),
            Triple(listOf("secret12", "secret12", "secret12"), R.string.passwords_must_be_different, false),
            // passes the checks; the backend refuses the current password (401)
            Triple(listOf("wrong-pass", "better34", "better34"), R.string.old_password_mismatch, true))
        for ((fields, message, sent) in cases) {
            // Clearing the message first means the wait below cannot be met by text left over from
            // the previous case.
            error.text = ""
            submit(screen, fields[0], fields[1], fields[2])
            // Only the backend case needs a wait, because the local checks set the message during
            // the click itself.
            if (sent) waitFor("the refusal") { error.text.isNotEmpty() }
            assertEquals(screen.getString(message), error.text.toString())
            assertEquals(View.VISIBLE, error.visibility)
            assertFalse(screen.findViewById<View>(R.id.tvSave).isEnabled)
        }
        // At the end, focus is expected back on the current password field, the screen still open
        // and the original password still valid.
        assertTrue(screen.findViewById<View>(R.id.etCurrentPassword).isFocused)
        assertFalse(screen.isFinishing)
        assertEquals(200, loginStatus(email, "secret12"))
    }
}
