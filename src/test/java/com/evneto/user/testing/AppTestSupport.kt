package com.evneto.user.testing

import android.os.Looper
import backend.BackendServer
import com.evneto.user.common.KampusApplication
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the tests share: the backend stand-in (started once, on this machine; the app is pointed at
 * it through the api.base.url setting before any test builds its component), waiting for the app's
 * network results on the main looper, and signed-in accounts.
 */
object AppTestSupport {

    val backend: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("api.base.url", it.url()) }
    }

    private val counter = AtomicInteger()

    /** A fresh e-mail address, so tests sharing the backend don't meet each other's accounts. */
    fun newEmail(): String = "student${System.nanoTime()}-${counter.incrementAndGet()}@campus.test"

    /** Runs the main looper until the condition holds; the app's results arrive there from OkHttp's threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /**
     * Creates an account on the backend (level and department chosen) and saves its session in the
     * app's store, as a login does. Returns the user's id.
     */
    fun signIn(app: KampusApplication, name: String = "Test Student", email: String = newEmail(), levelId: Int = 3, deptId: Int = 7): String {
        val userId = backend.createUser(name, email, "secret12", levelId, deptId)
        val store = app.appComponent.cacheStore
        store.accessToken = backend.issueToken(userId)
        store.isLoggedIn = true
        store.uuid = userId
        store.userFullName = name
        store.userEmail = email
        store.userLevel = levelId
        store.userDept = deptId
        store.isTosAccepted = true
        return userId
    }
}
