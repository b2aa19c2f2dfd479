/*
 * Edits a profile through the screens a user would go through, checking both the stored user on
 * the test backend and the refreshed profile. One test reaches edit from the profile's edit link.
 * It triggers the name and gender errors and the headline length warning, fills in the birthday
 * and gender, saves, and hands the result back to the profile. The other test opens the photo
 * sheet, picks a gallery image and forwards each step's result by hand: pick, crop, confirm
 * upload. It then removes the picture again. backToProfile cycles the profile's lifecycle, because
 * the new picture is expected to show up after that.
 */
package com.evneto.user.ui.core.editprofile.view

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.editprofile.listeners.EditProfilePhotoSheet
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.newEmail
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.profile.view.ProfileActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication
    private val backend = AppTestSupport.backend

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun nameHeadlineBirthdayAndGenderAreSavedAndShownOnTheProfile() {
        val email = newEmail()
        val myId = signIn(app, name = "Rina Das", email = email)
        // The profile belongs to the signed-in user, so its edit link is expected to appear once
        // it has loaded.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "Rina Das")).setup().get()
        waitFor("the profile") { profile.findViewById<View>(R.id.tvEditProfile).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.tvEditProfile).performClick()
        // Edit is started for a result, so the same intent is kept to hand that result back later.
        val started = shadowOf(profile).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, started.intent).setup().visible().get()
        assertEquals("Rina Das", edit.text(R.id.etName))

        // an empty name shows its error
        edit.findViewById<EditText>(R.id.etName).setText("")
        // An empty name is expected to fail the length check.
        edit.findViewById<View>(R.id.tvSave).performClick()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.errorTextView).visibility)
        assertEquals(edit.getString(R.string.name_should_be_at_least_four_character), edit.text(R.id.errorTextView))

        edit.findViewById<EditText>(R.id.etName).setText("Rina Das Gupta")
        // and a missing gender its own
        edit.findViewById<View>(R.id.tvSave).performClick()
        assertEquals(edit.getString(R.string.select_gender), edit.text(R.id.errorTextView))
        val headline = edit.findViewById<EditText>(R.id.etHeadline)
        // Forty characters are expected to go past the headline's limit and set an error on the
        // field; the shorter text clears it.
        headline.setText("x".repeat(40))
        assertEquals(edit.getString(R.string.max_input_reached), headline.error)
        headline.setText("Loves algorithms")
        assertNull(headline.error)
        edit.findViewById<View>(R.id.etDOB).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so (2001, 0, 9) is 9 January 2001, shown as "2001-01-09".
        picker.updateDate(2001, 0, 9)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The date is written by the dialog's listener, and idling the main looper lets it run
        // before the field is read.
        shadowOf(getMainLooper()).idle()
        assertEquals("2001-01-09", edit.text(R.id.etDOB))
        edit.findViewById<View>(R.id.tvGenderSpinner).performClick()
        // The gender choices appear in a popup window rather than a dialog.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvFemale).performClick()
        assertEquals(edit.getString(R.string.female), edit.text(R.id.tvGenderSpinner))

        edit.findViewById<View>(R.id.tvSave).performClick()
        waitFor("the save") { edit.isFinishing }
        val user = backend.user(email)!!
        assertEquals("Rina Das Gupta", user["full_name"].asString)
        assertEquals("Loves algorithms", user["bio"].asString)
        assertEquals("2001-01-09", user["date_of_birth"].asString)
        // Female is expected to be stored as gender 2.
        assertEquals(2, user["gender"].asInt)
        // Robolectric does not send results between activities built separately, so edit's result
        // code and data are passed to the profile by hand.
        shadowOf(profile).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor("the profile refreshed") { profile.text(R.id.tvUserName) == "Rina Das Gupta" }
        assertEquals("Loves algorithms", profile.text(R.id.tvBio))
    }

    @Test
    fun aCroppedGalleryPhotoIsUploadedAndShownOnTheProfileAndCanBeRemoved() {
        val email = newEmail()
        val myId = signIn(app, email = email)
        val profileScreen = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "")).setup()
        val profile = profileScreen.get()
        waitFor("the profile") { profile.findViewById<View>(R.id.ivEditPicture).visibility == View.VISIBLE }
        // Each call builds a new edit screen from the intent the picture click sent, and returns
        // it with the photo sheet it shows on opening.
        fun photoSheet(): Pair<EditProfileActivity, View> {
            profile.findViewById<View>(R.id.ivEditPicture).performClick()
            val edit = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(profile).nextStartedActivity).setup().visible().get()
            shadowOf(getMainLooper()).idle()
            return edit to edit.supportFragmentManager.fragments.filterIsInstance<EditProfilePhotoSheet>().single().requireView()
        }
        // Pausing, stopping and restarting the profile runs its return path, which is where it is
        // expected to reload.
        fun backToProfile() = profileScreen.pause().stop().restart().start().resume()
        // Reads the stored picture; a user without one gives null.
        fun picture() = backend.user(email)!!["profile_picture"]?.asString

        val (edit, sheet) = photoSheet()
        // With no picture yet, the remove option is expected to be hidden.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tvRemovePhoto).visibility)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        sheet.findViewById<View>(R.id.tvOpenGallery).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A real 400 by 300 JPEG in the cache folder stands as the picked gallery image.
        val photo = File(app.cacheDir, "portrait.jpg").apply {
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picked image is expected to go through the crop screen next.
        val cropIntent = shadowOf(edit).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).create().get()
        // The crop screen is only created, and whatever result it holds then is forwarded.
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val confirmIntent = shadowOf(edit).nextStartedActivityForResult.intent
        val confirm = Robolectric.buildActivity(ProfilePictureUploadActivity::class.java, confirmIntent).setup().get()
        confirm.findViewById<View>(R.id.tvSave).performClick()
        // After the confirm screen's save, its result code goes back to edit, which then uploads
        // and shows the toast.
        shadowOf(edit).receiveResult(confirmIntent, shadowOf(confirm).resultCode, null)
        waitFor("the upload") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.image_uploaded) }
        assertNotNull(picture())
        backToProfile()
        // The profile must show the same picture value the backend stored.
        waitFor("the new picture") { profile.profileInfo.profilePicture == picture() }

        // remove it
        val (_, again) = photoSheet()
        again.findViewById<View>(R.id.tvRemovePhoto).performClick()
        // Removal needs the dialog's tvYes to confirm it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        waitFor("the removal") { picture() == null }
        backToProfile()
        waitFor("the picture gone") { profile.profileInfo.profilePicture == null }
        // With no picture, the profile image is expected to have no click listener.
        assertFalse(profile.findViewById<View>(R.id.civProfileImage).hasOnClickListeners())
    }
}
