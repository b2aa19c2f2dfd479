/*
 * Checks FCM token registration end to end against the shared backend. A signed-in user opens
 * home, which asks for the registration service to start. Robolectric only records that request,
 * so the test builds and runs the service from the recorded intent and waits until the cache
 * store's registered flag is set. It then compares the Firebase token, the store and the backend's
 * row, opens home again to check that the flag stops a second start, and runs the service with the
 * unregistration extra, after which Firebase must hand out a different token.
 */
package com.evneto.user.service.fcm

import android.content.Intent
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmRegistrationServiceTest {

    private val backend = AppTestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun homeRegistersTheDevicesTokenOnceAndTheUnregistrationExtraDropsIt() {
        // The returned user id picks this user's row below out of the tokens that other tests
        // sharing the backend have registered.
        val me = AppTestSupport.signIn(app)
        val store = app.appComponent.cacheStore
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val start = shadowOf(home).nextStartedService
        assertEquals(FcmRegistrationService::class.java.name, start.component!!.className)
        // The arguments are flags 0 and start id 1; the later unregistration run uses start id 2.
        Robolectric.buildService(FcmRegistrationService::class.java, start).create().startCommand(0, 1)
        // Registration finishes asynchronously, so the main looper is run until the store reports
        // it done.
        waitFor("the registration") { store.fcmRegistered }

        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(token, store.fcmToken)
        // single fails on zero rows and on more than one, so a duplicate registration for this
        // user also fails here.
        val registered = backend.fcmTokens().single { it.get("user_id").asString == me }
        assertEquals(token, registered.get("fcm_token").asString)
        assertEquals(1, registered.get("platform").asInt)
        assertTrue(registered.get("device_id").asString.endsWith("kampus"))

        // once registered, home starts no second registration
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // generateSequence stops at the first null, so this drains every service start the second
        // home recorded, not just the first.
        val started = generateSequence { shadowOf(again).nextStartedService }.map { it.component!!.className }.toList()
        assertFalse(FcmRegistrationService::class.java.name in started)

        // with the unregistration extra the device's token is dropped: the next one is a new token
        Robolectric.buildService(FcmRegistrationService::class.java,
            Intent(app, FcmRegistrationService::class.java).putExtra("unregistration_key", true)).create().startCommand(0, 2)
        assertNotEquals(token, FirebaseMessaging.getInstance().token.result)
    }
}
