/*
 * Covers the sign-up form reached from the login screen. The signUp helper opens login, follows
 * its sign-up link, fills every field, ticks the terms box and taps the button, then returns the
 * form without waiting. One test waits for the code screen and checks its extras, along with an
 * unverified account and an issued code on the backend. The other test enters a mismatched
 * confirmation and then an invalid e-mail, and checks each error appears at once with no account
 * created.
 */
package com.evneto.user.ui.auth.signup.view

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.auth.otpverification.view.OtpVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    private val backend = AppTestSupport.backend

    /**
     * Each call builds its own login and sign-up screens, so two calls in one test do not share
     * state.
     */
    private fun signUp(name: String, email: String, password: String, confirmation: String): SignUpActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.signUpTv).performClick()
        val intent = shadowOf(login).nextStartedActivity
        val screen = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.fullNameEt).setText(name)
        screen.findViewById<EditText>(R.id.emailAddressEt).setText(email)
        screen.findViewById<EditText>(R.id.passwordEt).setText(password)
        screen.findViewById<EditText>(R.id.confirmPasswordEt).setText(confirmation)
        // The terms box is ticked in every case, so only the field under test differs between
        // attempts.
        screen.findViewById<CheckBox>(R.id.cbToS).isChecked = true
        screen.findViewById<TextView>(R.id.btnSignUp).performClick()
        return screen
    }

    @Test
    fun aNewStudentSignsUpAndIsAskedForTheOtp() {
        val email = AppTestSupport.newEmail()
        val screen = signUp("Ann Lee", email, "secret12", "secret12")
        waitFor("otp screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OtpVerificationActivity::class.java.name, next.component!!.className)
        // The e-mail and token extras are what the code screen is started with in
        // OtpVerificationActivityTest.
        assertEquals(email, next.getStringExtra("email"))
        assertNotNull(next.getStringExtra("token"))
        assertEquals("Ann Lee", backend.user(email)!!.get("full_name").asString)
        // The account stays unverified until the mailed code is entered.
        assertFalse(backend.user(email)!!.get("verified").asBoolean)
        assertNotNull(backend.latestOtp(email))
    }

    @Test
    fun aMismatchedConfirmationOrAnInvalidEmailShowsItsErrorAndSendsNothing() {
        val email = AppTestSupport.newEmail()
        val mismatch = signUp("Ann Lee", email, "secret12", "secret13")
        // The error is read straight after the tap with no wait, so the mismatch is caught before
        // any request.
        assertEquals(mismatch.getString(R.string.new_passwords_mismatch), mismatch.findViewById<TextView>(R.id.errorTextView).text.toString())
        val invalid = signUp("Ann Lee", "ann.lee@", "secret12", "secret12")
        assertEquals(invalid.getString(R.string.please_enter_valid_email_address), invalid.findViewById<TextView>(R.id.errorTextView).text.toString())
        // no request went out: the button never turned into a spinner, and the stand-in has no account
        assertTrue(mismatch.findViewById<TextView>(R.id.btnSignUp).isEnabled && invalid.findViewById<TextView>(R.id.btnSignUp).isEnabled)
        // Only the first e-mail can be checked, since the second attempt's address is malformed.
        assertNull(backend.user(email))
    }
}
