/*
 * Drives the forgot-password flow from the login link through the pages of one
 * ForgotPasswordActivity: email, mailed code, then new password. Each page is recognised only by
 * which view ids currently exist. The local submit helper fills the code and the password page in
 * one go. It runs first with a code that cannot match, which must return to the code page with an
 * error toast, and then with the backend's latest code. Success is proven by the started login
 * screen and by a real login with the new password that reaches home.
 */
package com.evneto.user.ui.auth.forgotpassword.main.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    private val backend = AppTestSupport.backend

    @Test
    fun aStudentResetsThePasswordWithTheMailedCodeAndSignsInWithTheNewOne() {
        val email = AppTestSupport.newEmail()
        // The account exists only on the backend, with no app session; secret12 is the password
        // about to be replaced.
        backend.createUser("Ann Lee", email, "secret12", 3, 7)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.forgotPasswordTv).performClick()
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // Each call looks the id up on the live screen, so it sees whichever page is showing; null
        // means that page is not shown now.
        val find = { id: Int -> screen.findViewById<View>(id) }

        (find(R.id.emailEt) as EditText).setText(email)
        find(R.id.loadingButton).performClick()
        waitFor("otp page") { find(R.id.pinViewTv) != null }
        assertEquals(email, (find(R.id.emailTv) as TextView).text.toString())

        // The code is judged only when the password page is submitted, so even a wrong code moves
        // on to the password page; the answer to btnVerify decides where the screen goes next.
        fun submit(otp: String) {
            (find(R.id.pinViewTv) as EditText).setText(otp)
            find(R.id.loadingButton).performClick()
            waitFor("password page") { find(R.id.btnVerify) != null }
            (find(R.id.passwordEt) as EditText).setText("newpass99")
            (find(R.id.confirmPasswordEt) as EditText).setText("newpass99")
            find(R.id.btnVerify).performClick()
        }

        // a wrong code shows the stand-in's message and the code page again
        submit(if (backend.latestOtp(email) == "1111") "2222" else "1111")
        waitFor("otp page again") { find(R.id.pinViewTv) != null }
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast())

        submit(backend.latestOtp(email)!!)
        // peek leaves the intent in place so that it can be consumed when the login screen is
        // built below.
        waitFor("login") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("Your password has been reset, please log in", ShadowToast.getTextOfLatestToast())
        val again = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        (again.findViewById<View>(R.id.emailEt) as EditText).setText(email)
        (again.findViewById<View>(R.id.passwordEt) as EditText).setText("newpass99")
        again.findViewById<View>(R.id.btnLogin).performClick()
        // Reaching home with newpass99 shows that the backend replaced secret12.
        waitFor("home") { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
