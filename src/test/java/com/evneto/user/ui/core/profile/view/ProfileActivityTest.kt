/*
 * Robolectric tests of the profile screen, run against the backend that AppTestSupport provides.
 * Each test signs in and seeds data, either through the app's own API client or through raw calls
 * and backend helpers. It then builds ProfileActivity and polls with waitFor until the loaded data
 * shows. The first test checks the own profile's counts, institutes and edit actions, then opens
 * another user's profile from a post's author and drives mail, block, unblock and report, checking
 * the backend's records. The other tests cover newest-first paging of a user's posts and the
 * full-screen profile picture viewer; started activities are read from Robolectric's shadows.
 */
package com.evneto.user.ui.core.profile.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import app.editprofile.model.EditProfileRequest
import app.feature.report.ui.ReportIssueFragment
import app.forum.model.PostItem
import app.model.dto.CommonSuccessResponse
import app.model.dto.ImageUploadResponse
import app.picture.viewer.ShowPictureFragment
import app.profile.ui.UserOptionsSheet
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.allTexts
import com.evneto.user.testing.AppTestSupport.call
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.rowWith
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.editprofile.view.EditProfileActivity
import com.evneto.user.ui.core.institute.view.InstituteEditActivity
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    /**
     * Both helpers look the view up on every call, so they read whatever the activity shows at
     * that moment, including inside waitFor conditions.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * One long scenario: the later steps reuse the signed-in user and the other user created
     * midway, so the order of steps matters.
     */
    @Test
    fun theOwnProfileShowsItsDataWithEditActionsAndAnotherUsersOffersMailBlockAndReport() {
        val myId = signIn(app, name = "Rina Das")
        // The signed-in user's token, used for raw backend calls that need no screen.
        val me = app.appComponent.cacheStore.accessToken!!
        var saved = false
        // onError ignores failures, so saved stays false and the wait below never passes if the
        // bio is not saved.
        app.appComponent.commentApi.updateProfile(EditProfileRequest(null, "Loves algorithms", null, 0), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) { saved = true }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the bio") { saved }
        // The profile is expected to show this entry's start and end dates joined by " - ", as
        // asserted below.
        call(me, "POST", "v1/me/profile/institute", """{"institute_name":"City College","field_of_study":"Science","degree":"HSC","start_date":"2015-06","end_date":"2017-05"}""")
        call(me, "POST", "v1/me/post", """{"post_type":1,"title":"Hello campus"}""")

        // the own one, as More opens it
        val own = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "Rina Das")).setup().get()
        // Waits for both the institute row and the name, so the asserts below read loaded data
        // rather than the empty layout.
        waitFor("the own profile") { own.findViewById<LinearLayout>(R.id.llInstitutes).childCount == 1 && own.text(R.id.tvUserName) == "Rina Das" }
        // Nothing in this test sets the level or department, so these texts depend on the account
        // that signIn creates.
        assertEquals("University", own.text(R.id.tvLevel))
        assertEquals("Computer Science and Engineering", own.text(R.id.tvDepartmentName))
        assertEquals("Loves algorithms", own.text(R.id.tvBio))
        // The count of 1 matches the single post created above.
        assertEquals("1 Posts", own.text(R.id.tvPostCount))
        assertEquals("5 Campus points", own.text(R.id.tvPointCount))
        assertEquals("0 Accepted Answers", own.text(R.id.tvAnswerCount))
        val institute = own.findViewById<LinearLayout>(R.id.llInstitutes).getChildAt(0)
        assertEquals("City College", institute.findViewById<TextView>(R.id.tvInstituteName).text.toString())
        assertEquals("2015-06 - 2017-05", institute.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals(View.GONE, own.visibility(R.id.tvSendMail))
        own.findViewById<View>(R.id.tvEditProfile).performClick()
        // Robolectric removes each started intent from its queue when it is read, so the next
        // click is checked against a fresh entry.
        val edit = shadowOf(own).nextStartedActivityForResult
        assertEquals(EditProfileActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(5001, edit.requestCode)
        own.findViewById<View>(R.id.ivAddInstitute).performClick()
        assertEquals(InstituteEditActivity::class.java.name, shadowOf(own).nextStartedActivityForResult.intent.component!!.className)

        // another user's, from the author of their post
        val email = newEmail()
        // This user is created on the backend directly rather than through the app, and posts with
        // its own token.
        val beaId = backend.createUser("Bea Author", email, "secret12", 2, 5)
        val postId = call(backend.issueToken(beaId), "POST", "v1/campus/post", """{"post_type":1,"title":"Selling my books"}""")["id"].asString
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(app, PostDetailsActivity::class.java).putExtra("key_post_details_id", postId)).setup().visible().get()
        // Safe calls because the author view may not be inflated yet while the post loads.
        waitFor("the post") { details.findViewById<TextView>(R.id.tvPostAuthorName)?.text?.toString() == "Bea Author" }
        details.findViewById<View>(R.id.tvPostAuthorName).performClick()
        // Built from the intent the author click started, so the profile gets exactly the extras
        // that PostDetailsActivity passes.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // This user has no institutes, so the empty-state text must be visible once loading ends.
        waitFor("their profile") { profile.text(R.id.tvUserName) == "Bea Author" && profile.visibility(R.id.tvNoInstitutes) == View.VISIBLE }
        assertEquals("College", profile.text(R.id.tvLevel))
        assertEquals("Higher Secondary Science", profile.text(R.id.tvDepartmentName))
        assertEquals(View.GONE, profile.visibility(R.id.tvEditProfile))
        assertEquals(View.GONE, profile.visibility(R.id.ivAddInstitute))

        profile.findViewById<View>(R.id.tvSendMail).performClick()
        val mail = shadowOf(profile).nextStartedActivity
        assertEquals(CreateMailActivity::class.java.name, mail.component!!.className)
        assertEquals(beaId, mail.getStringExtra("key_receiver_id"))
        assertEquals("Bea Author", mail.getStringExtra("key_receiver_name"))

        // block, then the sheet offers unblock
        fun options(): View {
            // The main looper is idled so that the sheet's fragment transaction commits before the
            // sheet is looked up.
            profile.findViewById<View>(R.id.ivOptions).performClick()
            shadowOf(getMainLooper()).idle()
            // Takes the newest sheet, since an earlier one may still be in the fragment manager
            // when options is called again.
            return profile.supportFragmentManager.fragments.filterIsInstance<UserOptionsSheet>().last().requireView()
        }
        options().findViewById<View>(R.id.tvBlock).performClick()
        // Checks both sides: the backend's blocked list for the signed-in user, and the activity's
        // own isBlocked flag.
        waitFor("the block") { backend.user(app.appComponent.cacheStore.userEmail)!!["blocked"].asJsonArray.map { it.asString } == listOf(beaId) && profile.isBlocked }
        val unblock = options().findViewById<TextView>(R.id.tvBlock)
        assertEquals(profile.getString(R.string.label_unblock), unblock.text.toString())
        unblock.performClick()
        waitFor("the unblock") { backend.user(app.appComponent.cacheStore.userEmail)!!["blocked"].asJsonArray.size() == 0 }

        // report
        options().findViewById<View>(R.id.tvReport).performClick()
        shadowOf(getMainLooper()).idle()
        // single() also asserts that the report screen was added exactly once.
        val report = profile.supportFragmentManager.fragments.filterIsInstance<ReportIssueFragment>().single().requireView()
        report.findViewById<EditText>(R.id.etProvideDetails).setText("Sends spam mails")
        report.findViewById<View>(R.id.tvSubmitReport).performClick()
        waitFor("the report") { backend.reports().any { it["kind"].asString == "user" && it["reported_user_id"].asString == beaId } }
        assertEquals("Sends spam mails", backend.reports().single { it["reported_user_id"]?.asString == beaId }["details"].asString)
    }

    /**
     * The list is expected newest first: notes are created 0 to 22, so Note 22 leads.
     */
    @Test
    fun theUsersPostsFollowNewestFirstPageByPageAndARowOpensItsPost() {
        val myId = signIn(app)
        val me = app.appComponent.cacheStore.accessToken!!
        (0 until 23).forEach { call(me, "POST", "v1/me/post", """{"post_type":1,"title":"Note $it"}""") }

        // The first page holds 20 posts, Note 22 down to Note 3; scrolling to the bottom of the
        // scroll view loads the remaining 3.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "")).setup().visible().get()
        val list = profile.findViewById<RecyclerView>(R.id.rvPosts)
        waitFor("the first page") { list.adapter!!.itemCount == 20 }
        assertEquals((22 downTo 3).map { "Note $it" }, list.allTexts(R.id.tvPostTitle))
        val scroll = profile.findViewById<NestedScrollView>(R.id.nsvProfile)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        waitFor("the next page") { list.adapter!!.itemCount == 23 }
        assertEquals((22 downTo 0).map { "Note $it" }, list.allTexts(R.id.tvPostTitle))

        // Note 1 sits at index 21 of the full list (22 - 1), the position the opened post must
        // carry.
        list.rowWith(R.id.tvPostTitle, "Note 1").performClick()
        val post = shadowOf(profile).nextStartedActivity
        assertEquals(PostDetailsActivity::class.java.name, post.component!!.className)
        assertEquals("Note 1", (post.getSerializableExtra("key_post_details_item") as PostItem).title)
        assertEquals(21, post.getIntExtra("key_post_position", -1))
    }

    @Test
    fun theProfilePictureOpensFullScreenAndCloseReturns() {
        val myId = signIn(app)
        // A real 64x64 PNG is written so the upload has valid image bytes.
        val photo = File(app.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        var uploaded: String? = null
        app.appComponent.commentApi.uploadProfileImage(photo.path, object : Callback<ImageUploadResponse> {
            override fun onSuccess(response: ImageUploadResponse) { uploaded = response.image_id }
            override fun onError(throwable: Throwable) {}
        })
        waitFor("the picture") { uploaded != null }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "")).setup().get()
        // The picture's click listener is attached only after the profile loads, so the test waits
        // for it before clicking.
        waitFor("the profile") { profile.findViewById<View>(R.id.civProfileImage).hasOnClickListeners() }

        profile.findViewById<View>(R.id.civProfileImage).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, profile.visibility(R.id.flProfilePicFragment))
        val viewer = profile.supportFragmentManager.findFragmentById(R.id.flProfilePicFragment) as ShowPictureFragment
        // The viewer is expected to get a URL ending in the id returned by the upload.
        assertTrue(viewer.requireArguments().getString("key_image_url")!!.endsWith(uploaded!!))
        viewer.requireView().findViewById<View>(R.id.ivClose).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.GONE, profile.visibility(R.id.flProfilePicFragment))
        assertNull(profile.supportFragmentManager.findFragmentById(R.id.flProfilePicFragment))

        // back closes the viewer, not the profile
        profile.findViewById<View>(R.id.civProfileImage).performClick()
        shadowOf(getMainLooper()).idle()
        // Back while the viewer is open must hide the viewer and leave the profile running.
        profile.onBackPressed()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.GONE, profile.visibility(R.id.flProfilePicFragment))
        assertFalse(profile.isFinishing)
    }
}
