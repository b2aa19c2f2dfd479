/*
 * Edits a question the user owns, starting from its row in the home feed, and checks the result on
 * the backend. First the setup uploads a photo through the comment API and creates the question
 * with that photo's id. The edit screen is then opened from the post options sheet, the title and
 * topic are changed, and a camera photo goes through the crop step. The edit is sent through
 * PostUploadService, which the test starts and runs itself. A second edit removes both photos and
 * checks that the backend post has none left.
 */
package com.evneto.user.ui.core.createpost.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import app.feature.post.dialogclick.PostOptionsSheet
import app.feature.topic.listener.TopicFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.service.createpost.service.PostUploadService
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.choosePostOption
import com.evneto.user.testing.AppTestSupport.goOnline
import com.evneto.user.testing.AppTestSupport.next
import com.evneto.user.testing.AppTestSupport.photo
import com.evneto.user.testing.AppTestSupport.returnCrop
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.home.view.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditPostActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    @Test
    fun anOwnQuestionIsEditedFromItsMenuWithTheKeptAndANewCameraPhoto() {
        signIn(app)
        goOnline(app)
        // Set by the upload callback; the question below takes its first id so the edit screen
        // opens with one photo already attached.
        var photoIds: ArrayList<String>? = null
        app.appComponent.commentApi.uploadImages(arrayListOf(photo(app).path), object : Callback<ArrayList<String>> {
            override fun onSuccess(data: ArrayList<String>) { photoIds = data }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the photo's upload") { photoIds != null }
        val postId = call(app.appComponent.cacheStore.accessToken!!, "POST", "v1/me/post",
            """{"post_type":2,"topic_id":1,"title":"How to revise limits?","description":"Any tips","image_ids":["${photoIds!![0]}"]}""")["id"].asString

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val feed = home.findViewById<RecyclerView>(R.id.rvWallPosts)
        waitFor("the question in the feed") { feed.allTexts(R.id.tvPostTitle).contains("How to revise limits?") }
        feed.rowWith(R.id.tvPostTitle, "How to revise limits?").findViewById<View>(R.id.ivOptions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The options sheet is hosted by the home fragment's child fragment manager, not by the
        // activity.
        home.mCampusHomeFragment.childFragmentManager.fragments.filterIsInstance<PostOptionsSheet>().single()
            .requireView().findViewById<View>(R.id.tvEdit).performClick()
        val edit = home.next(EditPostActivity::class.java)
        // Clearing the recorded services means the next started service read after posting is the
        // upload started by the edit.
        shadowOf(app).clearStartedServices()
        fun text(id: Int) = edit.findViewById<TextView>(id)
        val photos = edit.findViewById<RecyclerView>(R.id.rvAddedPhotos)
        assertEquals("How to revise limits?", text(R.id.etTitle).text.toString())
        assertEquals("Any tips", text(R.id.etPostDesc).text.toString())
        assertEquals("Mathematics", text(R.id.tvPostTopic).text.toString())
        // The edit screen opens with the stored title, description, topic name and the one
        // attached photo.
        assertEquals(1, photos.adapter!!.itemCount)

        text(R.id.etTitle).text = "How to revise limits quickly?"
        text(R.id.tvPostTopic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val topics = edit.supportFragmentManager.fragments.filterIsInstance<TopicFragment>().single().requireView().findViewById<RecyclerView>(R.id.rvTopics)
        waitFor("the question topics") { topics.allTexts(R.id.tvTopicName).contains("Physics") }
        topics.rowWith(R.id.tvTopicName, "Physics").performClick()
        assertEquals("Physics", text(R.id.tvPostTopic).text.toString())

        // a photo from the camera, cropped
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registering a handler for ACTION_IMAGE_CAPTURE lets the capture intent resolve, since
        // Robolectric's package manager lists no camera app by default.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        edit.findViewById<View>(R.id.ivCamera).performClick()
        val capture = shadowOf(edit).nextStartedActivityForResult
        // the camera writes its photo to the file behind EXTRA_OUTPUT
        assertEquals("content", capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
        // No camera runs, so the test writes the photo itself to the file the screen created for
        // EXTRA_OUTPUT.
        photo(app, "shot.jpg").copyTo(java.io.File(edit.pickerHelper.photoPath!!), overwrite = true)
        // The result carries no data, because the photo is read from the output file.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null)
        edit.returnCrop()
        assertEquals(2, photos.adapter!!.itemCount)

        edit.findViewById<View>(R.id.btnPost).performClick()
        // Robolectric only records startService, so the service is built from that intent and
        // onStartCommand is run by hand.
        Robolectric.buildService(PostUploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        fun post() = backend.posts().single { it["post_id"].asString == postId }
        waitFor("the update on the backend") { post()["title"].asString == "How to revise limits quickly?" }
        // Physics is expected to be stored as topic 2, with the kept photo first and the camera
        // photo second.
        assertEquals(2, post()["topic_id"].asInt)
        assertEquals(2, post()["image_ids"].asJsonArray.size())
        assertEquals(photoIds!![0], post()["image_ids"].asJsonArray[0].asString)
        waitFor("the edited row in the feed") { feed.allTexts(R.id.tvPostTitle).contains("How to revise limits quickly?") }

        // a second edit takes both photos off the post
        feed.rowWith(R.id.tvPostTitle, "How to revise limits quickly?").choosePostOption(home.mCampusHomeFragment.childFragmentManager, R.id.tvEdit)
        val again = home.next(EditPostActivity::class.java)
        val kept = again.findViewById<RecyclerView>(R.id.rvAddedPhotos)
        // Idling lays out the photo list so both view holders exist. They are then removed from
        // position 1 down to 0, so removing one does not shift the other.
        shadowOf(Looper.getMainLooper()).idle()
        (1 downTo 0).map { kept.findViewHolderForAdapterPosition(it)!!.itemView }.forEach { it.findViewById<View>(R.id.ivRemove).performClick() }
        assertEquals(0, kept.adapter!!.itemCount)
        again.findViewById<View>(R.id.btnPost).performClick()
        Robolectric.buildService(PostUploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // An empty image list must reach the backend as well, not just the edited fields.
        waitFor("the photos off the backend post") { post()["image_ids"].asJsonArray.size() == 0 }
    }
}
