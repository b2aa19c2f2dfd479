/*
 * Robolectric tests of where the splash screen sends the user: through the intro to login for a
 * new user, straight to login once the intro is seen, home when signed in, and level selection
 * when the stored department is -1. Each launch idles the main looper for 800 ms before the
 * checks.
 */
package com.evneto.user.ui.core.splash.view

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    /**
     * The value is read and dropped; only the work its first access does matters, before any
     * activity starts.
     */
    init { AppTestSupport.backend }

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800)) }

    /**
     * Reading the next started intent also removes it, so each launch is checked once.
     */
    private fun nextScreen(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aNewUserSeesTheIntroPagesAndLeavesThemForLogin() {
        val splash = launch()
        val text = { id: Int -> splash.findViewById<TextView>(id).text.toString() }
        assertEquals(splash.getString(R.string.first_intro_title), text(R.id.tvTitle))
        splash.findViewById<View>(R.id.tvNext).performClick()
        assertEquals("Ask and answer", text(R.id.tvTitle))
        splash.findViewById<View>(R.id.tvNext).performClick()
        assertEquals("Share your work", text(R.id.tvTitle))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.llSignIn).visibility)
        assertEquals("Get started", text(R.id.tvNext))
        splash.findViewById<View>(R.id.tvNext).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(splash))
        assertTrue(splash.isFinishing)
        assertTrue(app.appComponent.cacheStore.isIntroSeen)

        // Skip leaves the intro too
        app.appComponent.cacheStore.isIntroSeen = false
        // The flag was cleared just before, so this run must show the intro again.
        val skipped = launch()
        skipped.findViewById<View>(R.id.tvSkip).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(skipped))

        // once seen, the splash goes straight to login
        val again = launch()
        // No intro layout is set, so the title view is absent.
        assertEquals(null, again.findViewById<View>(R.id.tvTitle))
        assertEquals(LoginActivity::class.java.name, nextScreen(again))
    }

    @Test
    fun aSignedInUserGoesHomeAndOneWithoutADepartmentToLevelSelection() {
        AppTestSupport.signIn(app)
        assertEquals(HomeActivity::class.java.name, nextScreen(launch()))

        app.appComponent.cacheStore.userDept = -1
        val splash = launch()
        // peek leaves the intent queued for nextScreen to read after the asynchronous account
        // check.
        waitFor("the account check") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LevelSelectionActivity::class.java.name, nextScreen(splash))
    }
}
