/*
 * Tests the code screen that follows sign-up. The signUp helper goes through the app's auth API to
 * get the challenge token that the screen needs as an extra. The test submits a wrong code and
 * checks the toast and that nothing started. It then moves the main looper's clock past the resend
 * lock, resends, and waits for the screen's token to change. Finally it submits the backend's
 * latest code and checks that the account is verified and the store holds a session.
 */
package com.evneto.user.ui.auth.otpverification.view

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.EditText
import android.widget.TextView
import app.auth.signup.model.SignUpRequest
import app.auth.signup.model.SignUpResponse
import app.callback.Callback
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtpVerificationActivityTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    /** Signs up through the app's auth API, as the sign-up screen does; returns the challenge token. */
    private fun signUp(email: String): String {
        // The callback fills this; onError does nothing, so a failed sign-up shows up as a waitFor
        // timeout.
        var token: String? = null
        app.appComponent.postApi.signUp(SignUpRequest("Ann Lee", email, "secret12", true), object : Callback<SignUpResponse> {
            override fun onSuccess(response: SignUpResponse) { token = response.token }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("sign-up") { token != null }
        return token!!
    }

    @Test
    fun theIssuedCodeSignsTheNewStudentInAfterAWrongOneAndAResend() {
        val email = AppTestSupport.newEmail()
        // These are the same extra keys that SignUpActivityTest checks on the intent the sign-up
        // screen starts.
        val intent = Intent(app, OtpVerificationActivity::class.java).putExtra("email", email).putExtra("token", signUp(email))
        val screen = Robolectric.buildActivity(OtpVerificationActivity::class.java, intent).setup().get()
        val pin = screen.findViewById<EditText>(R.id.pinView)
        val submit = screen.findViewById<TextView>(R.id.submitTv)
        assertTrue(screen.findViewById<TextView>(R.id.checkMailTv).text.contains(email))

        // a wrong code shows the stand-in's message and signs nobody in
        pin.setText(if (backend.latestOtp(email) == "1111") "2222" else "1111")
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor("wrong code answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast())
        // A null next activity means the wrong code started no screen.
        assertNull(shadowOf(screen).nextStartedActivity)

        // resend unlocks after a minute and brings a new code and token
        val resend = screen.findViewById<TextView>(R.id.resendCodeTv)
        assertFalse(resend.isEnabled)
        // idleFor advances the looper's clock by 61 s, just past the one-minute lock, and runs the
        // due timer work without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        // The resend replaces the screen's token field, so a change there marks the new code's
        // arrival.
        val oldToken = screen.token
        resend.performClick()
        waitFor("new code") { screen.token != oldToken }
        assertFalse(resend.isEnabled)

        // After the resend, latestOtp returns the new code, not the one issued at sign-up.
        pin.setText(backend.latestOtp(email))
        submit.performClick()
        waitFor("level selection") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LevelSelectionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(backend.user(email)!!.get("verified").asBoolean)
        assertTrue(app.appComponent.cacheStore.isLoggedIn)
        // The new account has userDept -1 in the store, while the screen went on to level
        // selection rather than home.
        assertEquals(-1, app.appComponent.cacheStore.userDept)
    }
}
