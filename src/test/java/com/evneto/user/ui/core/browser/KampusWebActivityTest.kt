/*
 * Checks that the in-app browser screen takes its toolbar title from the "title" extra and loads
 * the page from the "url" extra, by building it from an intent with both set.
 */
package com.evneto.user.ui.core.browser

import android.content.Intent
import android.webkit.WebView
import com.evneto.user.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KampusWebActivityTest {

    @Test
    fun showsTheTitleAndLoadsThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), KampusWebActivity::class.java)
            .putExtra("title", "About Campus").putExtra("url", "https://app.example/about.html")
        val page = Robolectric.buildActivity(KampusWebActivity::class.java, intent).setup().get()
        assertEquals("About Campus", page.supportActionBar!!.title)
        // Robolectric's WebView shadow records the address given to loadUrl without fetching
        // anything, so this checks only what was requested.
        assertEquals("https://app.example/about.html", shadowOf(page.findViewById<WebView>(R.id.wvContent)).lastLoadedUrl)
    }
}
