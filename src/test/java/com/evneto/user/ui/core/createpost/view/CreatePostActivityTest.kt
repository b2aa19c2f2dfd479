/*
 * Robolectric tests for the post-creation screen, run against the backend that AppTestSupport
 * exposes. Each test signs in and reaches CreatePostActivity the way a user would, either from the
 * feed header's post button or from a topic picked in PostTopicActivity. It then works through the
 * screen's validation toasts, privacy sheet and gallery flow. The upload itself only runs when the
 * test builds PostUploadService from the intent the screen queued, after which the test polls the
 * backend until the post appears. Every step reads the intents and services that Robolectric
 * shadows recorded, so each click must happen before the read that follows it.
 */
package com.evneto.user.ui.core.createpost.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.createpost.listeners.PostPrivacyFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.service.createpost.service.PostUploadService
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.goOnline
import com.evneto.user.testing.AppTestSupport.next
import com.evneto.user.testing.AppTestSupport.photo
import com.evneto.user.testing.AppTestSupport.returnCrop
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import com.evneto.user.ui.core.posttopic.view.PostTopicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreatePostActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    /**
     * Posts are matched by author id rather than read as a whole list, so posts by any other user
     * on the backend do not disturb the checks.
     */
    private val backend = AppTestSupport.backend

    /** The gallery the screen opened hands back a photo, which the cropper crops. */
    private fun CreatePostActivity.returnGalleryPhoto() {
        // The screen must queue an ACTION_PICK for a result, so a gallery tap that opened anything
        // else fails here.
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick is answered with a file Uri for a test photo, and returnCrop then completes the
        // crop step that the pick starts.
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo(app))))
        returnCrop()
    }

    @Test
    fun aDiscussionWithItsPrivacyAndAGalleryPhotoIsUploadedAndShowsInTheFeed() {
        val userId = signIn(app)
        goOnline(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val feed = home.findViewById<RecyclerView>(R.id.rvWallPosts)
        // The post button sits in the feed's first row, so the test waits until that row is bound
        // before tapping it.
        waitFor("the feed header") { feed.findViewHolderForAdapterPosition(0) != null }
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvPostButton).performClick()
        val create = home.next(CreatePostActivity::class.java)
        // Services started while home loaded are cleared, so later reads of nextStartedService see
        // only what the post button starts.
        shadowOf(app).clearStartedServices()

        // an empty discussion shows its error and sends nothing
        create.findViewById<View>(R.id.btnPost).performClick()
        assertEquals(create.getString(R.string.title_or_image), ShadowToast.getTextOfLatestToast())
        // A null here means the empty post queued no upload.
        assertNull(shadowOf(app).nextStartedService)

        create.findViewById<TextView>(R.id.etPostDesc).text = "Study group for the algorithms exam?"
        create.findViewById<View>(R.id.btnPrivacy).performClick()
        // Idling the main looper lets the privacy fragment transaction commit before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one privacy sheet is attached; the rlCampus choice is the
        // one the backend later reports as visibility 2.
        create.supportFragmentManager.fragments.filterIsInstance<PostPrivacyFragment>().single()
            .requireView().findViewById<View>(R.id.rlCampus).performClick()
        // the gallery asks for the storage permission first
        create.findViewById<View>(R.id.ivGallery).performClick()
        // The gallery tap requests a permission instead of opening the picker, and it must use
        // request code 500.
        val asked = shadowOf(create).lastRequestedPermission
        assertEquals(500, asked.requestCode)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant is delivered by calling onRequestPermissionsResult with the same code and
        // permissions, and that call is what leads on to the picker.
        create.onRequestPermissionsResult(500, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        create.returnGalleryPhoto()
        // Exactly one photo is listed after the crop.
        assertEquals(1, create.findViewById<RecyclerView>(R.id.rvAddedPhotos).adapter!!.itemCount)

        create.findViewById<View>(R.id.btnPost).performClick()
        // A valid post sends the user back to HomeActivity straight away, while the upload
        // continues in the service.
        assertEquals(HomeActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
        // Robolectric only records started services, so the test builds PostUploadService from the
        // queued intent and runs a single startCommand.
        val service = Robolectric.buildService(PostUploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // While uploading, the service must run in the foreground with the updating-post title.
        assertEquals(app.getString(R.string.updating_post), shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        // The upload finishes asynchronously, so the backend is polled; the single() call below
        // also fails if the post was sent twice.
        waitFor("the post on the backend") { backend.posts().any { it["author_id"].asString == userId } }
        val post = backend.posts().single { it["author_id"].asString == userId }
        assertEquals("Study group for the algorithms exam?", post["title"].asString)
        assertEquals(2, post["visibility"].asInt)
        assertEquals(1, post["image_ids"].asJsonArray.size())
        // The service stops itself after the upload, and the post's title must then reach the home
        // feed that is still open.
        waitFor("the service to stop") { shadowOf(service).isStoppedBySelf }
        waitFor("the post in the feed") { feed.allTexts(R.id.tvPostTitle).contains("Study group for the algorithms exam?") }
    }

    @Test
    fun aNetworkPostNeedsTheNetworkAndATitleTakesAtMostFivePhotosAndGoesToTheCampus() {
        val userId = signIn(app)
        // The topic screen gets target 3 and department 7 together with that department's name,
        // which the create screen shows later.
        val topics = Robolectric.buildActivity(PostTopicActivity::class.java, Intent(app, PostTopicActivity::class.java).putExtra("key_target", 3)
            .putExtra("key_department_id", 7).putExtra("key_department_name", "Computer Science and Engineering")).setup().visible().get()
        val grid = topics.findViewById<RecyclerView>(R.id.rvTopics)
        waitFor("the department's topics") { grid.allTexts(R.id.tvTopicName).contains("Study Groups") }
        grid.rowWith(R.id.tvTopicName, "Study Groups").performClick()
        val create = topics.next(CreatePostActivity::class.java)
        fun text(id: Int) = create.findViewById<TextView>(id)
        assertEquals("Study Groups", text(R.id.tvPostTopic).text.toString())
        assertEquals("Computer Science and Engineering", text(R.id.tvDepartmentName).text.toString())
        // The audience count loads on its own, so the test waits for it to show before posting.
        waitFor("the audience count") { text(R.id.tvAudienceCount).visibility == View.VISIBLE }

        // offline nothing is sent; a title is needed
        create.findViewById<View>(R.id.btnPost).performClick()
        assertEquals(create.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast())
        // Once online, the same tap fails on the missing title instead, so the network check runs
        // first.
        goOnline(app)
        create.findViewById<View>(R.id.btnPost).performClick()
        assertEquals(create.getString(R.string.add_post_title), ShadowToast.getTextOfLatestToast())
        // Neither of the rejected taps queued the upload service.
        assertNull(shadowOf(app).nextStartedService)
        text(R.id.etTitle).text = "Weekly algorithms study group"

        // five photos at most
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Five picks reach the limit, so the sixth tap shows the max-count warning instead of a
        // picker.
        repeat(5) {
            create.findViewById<View>(R.id.ivGallery).performClick()
            create.returnGalleryPhoto()
        }
        create.findViewById<View>(R.id.ivGallery).performClick()
        assertEquals(create.getString(R.string.max_image_count_warning), ShadowToast.getTextOfLatestToast())

        create.findViewById<View>(R.id.btnPost).performClick()
        // The service runs by hand as in the first test, but here the test only waits for the post
        // and not for the service to stop.
        Robolectric.buildService(PostUploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor("the post on the backend") { backend.posts().any { it["author_id"].asString == userId } }
        val post = backend.posts().single { it["author_id"].asString == userId }
        assertEquals(true, post["campus"].asBoolean)
        // The post type and topic come from the topic chosen above, and department_ids holds only
        // the department passed in the extras.
        assertEquals(6, post["post_type"].asInt)
        assertEquals(14, post["topic_id"].asInt)
        assertEquals("[7]", post["department_ids"].toString())
        // One image id for each of the five photos.
        assertEquals(5, post["image_ids"].asJsonArray.size())
    }

    @Test
    fun thePrivacySheetIsRecreatedAfterARotation() {
        signIn(app)
        // The screen is opened from a bare intent with no extras.
        val screen = Robolectric.buildActivity(CreatePostActivity::class.java, Intent(app, CreatePostActivity::class.java)).setup().visible()
        screen.get().findViewById<View>(R.id.btnPrivacy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity as a rotation does, so the sheet must be
        // restored by the fragment manager with a working view.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        screen.get().supportFragmentManager.fragments.filterIsInstance<PostPrivacyFragment>().single()
            .requireView().findViewById<View>(R.id.rlCampus).performClick()
    }
}
