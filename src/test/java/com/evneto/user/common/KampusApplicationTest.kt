/*
 * Robolectric test of KampusApplication's start-up: its static instance, its notification channel
 * and its app component. It then checks that the component's store keeps a value it is given. It
 * also checks that both API objects reach the backend from AppTestSupport, each reporting failure
 * through its Callback, while waitFor polls the variable the callback sets.
 */
package com.evneto.user.common

import android.app.NotificationManager
import app.callback.Callback
import app.auth.level.model.Level
import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import com.evneto.user.data.network.errorparser.ErrorModel
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class KampusApplicationTest {

    private val backend = AppTestSupport.backend

    @Test
    fun startsWithItsChannelAndAComponentWiredToTheConfiguredBackend() {
        val app = RuntimeEnvironment.getApplication() as KampusApplication
        // Robolectric creates the application before the test runs, so instance must already be
        // this object.
        assertSame(app, KampusApplication.instance)
        val notificationManager = app.getSystemService(NotificationManager::class.java)
        // The channel must exist even though no notification has been posted.
        assertNotNull(notificationManager.getNotificationChannel("circleliner_notification_1"))
        // Both names must refer to the same object.
        assertSame(app.appComponent.preferences, app.appSession)

        // the store keeps what it is given
        val store = app.appComponent.cacheStore
        store.userFullName = "Ann"
        assertEquals("Ann", app.appComponent.cacheStore.userFullName)

        // the auth side reaches the stand-in: it answers 404 for an unknown e-mail
        var loginError: Throwable? = null
        app.appComponent.postApi.login(LoginRequest(AppTestSupport.newEmail(), "secret12"), object : Callback<LoginResponse> {
            override fun onSuccess(response: LoginResponse) {}
            override fun onError(throwable: Throwable) { loginError = throwable }
        })
        waitFor("login answer") { loginError != null }
        // The login side reports a refusal as an ErrorModel carrying the HTTP code.
        assertEquals(404, (loginError as ErrorModel).code)

        // the API side too: without a session the stand-in refuses, with one it answers
        var levelsError: Throwable? = null
        app.appComponent.commentApi.fetchLevelList(object : Callback<ArrayList<Level>> {
            override fun onSuccess(response: ArrayList<Level>) {}
            override fun onError(throwable: Throwable) { levelsError = throwable }
        })
        waitFor("levels answer") { levelsError != null }
        // This API reports a refusal as Retrofit's HttpException instead, so the two sides are
        // checked with different types.
        assertEquals(401, (levelsError as HttpException).code())

        // After signIn the same call carries a session, and the level list must not be empty.
        AppTestSupport.signIn(app)
        var levels: ArrayList<Level>? = null
        app.appComponent.commentApi.fetchLevelList(object : Callback<ArrayList<Level>> {
            override fun onSuccess(response: ArrayList<Level>) { levels = response }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("levels") { levels != null }
        assertTrue(levels!!.isNotEmpty())
    }
}
