/*
 * Robolectric test that PostUploadService shows the post_update_error toast and stops itself when
 * the backend refuses an upload. It runs twice. The first run edits a post id the backend does not
 * have. The second sends a new post after the stored token was replaced by one the backend
 * rejects.
 */
package com.evneto.user.service.createpost.service

import android.content.Intent
import app.createpost.model.CreatePostContent
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostUploadServiceTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    @Test
    fun anUploadTheBackendRefusesShowsTheErrorAndStopsTheService() {
        // Only reads the property, before signIn; the value is unused.
        AppTestSupport.backend
        signIn(app)
        // an edit of a post that is gone (404), then a post sent with an expired session (401)
        val edit = Intent(app, PostUploadService::class.java).putExtra("key_post_id", "gone")
            .putExtra("key_edit_post_content", CreatePostContent("Edited", 1)).putExtra("key_post_images", arrayListOf<String>())
        val create = PostUploadService.createIntent(app, CreatePostContent("Hello campus", 1), arrayListOf())
        for (intent in listOf(edit, create)) {
            // Clears earlier toasts so the check reads this run's toast.
            ShadowToast.reset()
            val service = Robolectric.buildService(PostUploadService::class.java, intent).create().startCommand(0, 1).get()
            waitFor("the refusal") { shadowOf(service).isStoppedBySelf }
            assertEquals(app.getString(R.string.post_update_error), ShadowToast.getTextOfLatestToast())
            // This affects only the next run, the create intent.
            app.appComponent.cacheStore.accessToken = "expired"
        }
    }
}
