/*
 * Loads the page named by the intent's "url" extra and puts its "title" extra in the toolbar; with
 * no url or an empty one, nothing loads and no title is set.
 */
package com.evneto.user.ui.core.browser

import android.os.Bundle

import com.evneto.user.R
import com.evneto.user.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kampus_web.*

class KampusWebActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kampus_web)

        val url = intent.extras?.getString("url")
        if (!url.isNullOrEmpty()) {
            wvContent.loadUrl(url)

            val title = intent.extras?.getString("title")
            setupToolbarTitle(toolbar, title)
        }
    }
}
