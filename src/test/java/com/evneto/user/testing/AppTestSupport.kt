package com.evneto.user.testing

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.evneto.user.common.KampusApplication
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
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
    fun waitFor(what: String = "condition", timeoutMs: Long = 30000, condition: () -> Boolean) {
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

    /**
     * Sends a request to the backend as the holder of the token would from another device (to seed
     * posts, comments and replies of other users); returns the JSON answer.
     */
    fun call(token: String, method: String, path: String, json: String? = null): JsonObject {
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** What a user's pull on the layout sets off: the refresh listener the screen gave it. */
    fun SwipeRefreshLayout.pull() {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The text of the view with the id in each row the list shows (laid out first when it waits for a layout pass). */
    fun RecyclerView.texts(id: Int): List<String> {
        if (isLayoutRequested || (childCount == 0 && (adapter?.itemCount ?: 0) > 0)) {
            val w = if (width > 0) width else 1080
            val h = if (height > 0) height else 1920
            measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            layout(left, top, left + w, top + h)
        }
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Gives the active network the internet capability that the screens' isNetworkAvailable() asks for. */
    fun goOnline(context: android.content.Context) {
        val manager = context.getSystemService(android.net.ConnectivityManager::class.java)
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Lays the list out (as a 1080 x 4000 screen) with the row at the position on it. */
    private fun RecyclerView.layoutAt(position: Int) {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The text of the view with the id in every row of the list, scrolled through as a user would; rows without it are left out. */
    fun RecyclerView.allTexts(id: Int): List<String> = (0 until (adapter?.itemCount ?: 0)).mapNotNull {
        layoutAt(it)
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    }

    /** The row whose view with the id shows the text, scrolled on screen. */
    fun RecyclerView.rowWith(id: Int, text: String): View = (0 until adapter!!.itemCount).firstNotNullOf {
        layoutAt(it)
        findViewHolderForAdapterPosition(it)?.itemView?.takeIf { row -> row.findViewById<TextView>(id)?.text?.toString() == text }
    }

    /** What a user's fling to the end of the list sets off: the list rests at its last row and its scroll listeners hear it stop. */
    fun RecyclerView.scrollToEnd() {
        layoutAt(adapter!!.itemCount - 1)
        @Suppress("UNCHECKED_CAST")
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(this) as List<RecyclerView.OnScrollListener>
        listeners.toList().forEach { it.onScrollStateChanged(this, RecyclerView.SCROLL_STATE_IDLE) }
    }

    /** A small JPEG photo in the app's cache dir, as a gallery or camera would hand over. */
    fun photo(context: android.content.Context, name: String = "photo.jpg"): java.io.File = java.io.File(context.cacheDir, name).apply {
        outputStream().use { android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Runs the crop screen the activity started last (the cropper stand-in crops as it is created) and hands its result back. */
    fun android.app.Activity.returnCrop() {
        val intent = shadowOf(this).nextStartedActivityForResult.intent
        val crop = org.robolectric.Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity::class.java, intent).create().get()
        shadowOf(this).receiveResult(intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /** Like rowWith, or null while the list has no such row (to wait for one, or for one to go). */
    fun RecyclerView.row(id: Int, text: String): View? = runCatching { rowWith(id, text) }.getOrNull()

    /** The screen the activity started last, checked to be the expected one, set up and shown. */
    fun <T : android.app.Activity> android.app.Activity.next(screen: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        org.junit.Assert.assertEquals(screen.name, intent?.component?.className)
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().visible().get()
    }

    /** Taps the options of the post row, then the action (R.id.tvEdit, or R.id.tvDelete, confirmed) on the sheet the screen shows in the manager. */
    fun View.choosePostOption(manager: androidx.fragment.app.FragmentManager, action: Int) {
        findViewById<View>(com.evneto.user.R.id.ivOptions).performClick()
        waitFor("the options") { manager.fragments.any { it is app.feature.post.dialogclick.PostOptionsSheet && it.view != null && !it.isRemoving } }
        manager.fragments.filterIsInstance<app.feature.post.dialogclick.PostOptionsSheet>().single { !it.isRemoving }.requireView().findViewById<View>(action).performClick()
        if (action == com.evneto.user.R.id.tvDelete) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.evneto.user.R.id.tvYes).performClick()
    }
}
