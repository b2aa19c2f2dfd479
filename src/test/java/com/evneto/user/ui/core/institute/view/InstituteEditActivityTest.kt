/*
 * Tests the institute editor, both as opened from ProfileActivity and on its own. The first test
 * runs a full add, rename and delete round. For each step, a local helper taps a view on the
 * profile and builds InstituteEditActivity from the captured start-for-result intent. It then lets
 * the test act in the editor, waits for the editor to finish, and hands its result code back so
 * the profile reloads its institute rows. The second test walks the form's validation order, one
 * missing field at a time, and checks that the end-date picker will not open before a start date
 * is set.
 */
package com.evneto.user.ui.core.institute.view

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import app.institute.dialog.DatePickerFragment
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.testing.AppTestSupport.signIn
import com.evneto.user.testing.AppTestSupport.waitFor
import com.evneto.user.ui.core.profile.view.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstituteEditActivityTest {

    private val app = RuntimeEnvironment.getApplication() as KampusApplication

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anInstituteIsAddedWithTheMonthYearPickerThenRenamedAndDeletedFromTheProfile() {
        val myId = signIn(app)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, myId, "")).setup().get()
        val institutes = profile.findViewById<LinearLayout>(R.id.llInstitutes)
        // The profile has finished loading when the empty-list text and the add icon are both
        // visible.
        waitFor("the profile") { profile.findViewById<View>(R.id.tvNoInstitutes).visibility == View.VISIBLE && profile.findViewById<View>(R.id.ivAddInstitute).visibility == View.VISIBLE }

        /** Opens the editor from the view, lets the user act in it and hands its result back to the profile. */
        fun editor(tap: View, act: InstituteEditActivity.() -> Unit) {
            tap.performClick()
            val started = shadowOf(profile).nextStartedActivityForResult
            // The profile must start the editor for a result with request code 5002; receiveResult
            // later matches the reply to this intent.
            assertEquals(5002, started.requestCode)
            val editor = Robolectric.buildActivity(InstituteEditActivity::class.java, started.intent).setup().visible().get()
            editor.act()
            // The editor saves asynchronously and finishes only when done, so the test polls
            // isFinishing before reading its result code.
            waitFor("the editor done") { editor.isFinishing }
            // No data intent is returned, so the profile has to act on the result code alone.
            shadowOf(profile).receiveResult(started.intent, shadowOf(editor).resultCode, null)
        }
        fun InstituteEditActivity.pick(field: Int, year: Int, month: Int) {
            findViewById<View>(field).performClick()
            shadowOf(getMainLooper()).idle()
            // The month-year dialog is found by its tag once the looper has shown it; its number
            // pickers take the raw year and month.
            val dialog = (supportFragmentManager.findFragmentByTag("MonthYearPickerDialog") as DatePickerFragment).requireDialog()
            dialog.findViewById<NumberPicker>(R.id.picker_year).value = year
            dialog.findViewById<NumberPicker>(R.id.picker_month).value = month
            dialog.findViewById<View>(R.id.tvOk).performClick()
            shadowOf(getMainLooper()).idle()
        }

        editor(profile.findViewById(R.id.ivAddInstitute)) {
            // a missing name shows its error
            findViewById<View>(R.id.tvSave).performClick()
            // The name is checked before any of the other empty fields.
            assertEquals("Institute name can not be empty", text(R.id.tvError))
            findViewById<EditText>(R.id.etInstituteName).setText("City College")
            findViewById<EditText>(R.id.etStudy).setText("Science")
            findViewById<EditText>(R.id.etDegree).setText("HSC")
            pick(R.id.etStartDate, 2015, 6)
            pick(R.id.etEndDate, 2017, 5)
            // Dates come back as zero-padded year-month: year 2015 with month 6 gives "2015-06".
            assertEquals("2015-06", text(R.id.etStartDate))
            assertEquals("2017-05", text(R.id.etEndDate))
            findViewById<View>(R.id.tvSave).performClick()
        }
        waitFor("the new institute") { institutes.childCount == 1 }
        assertEquals("City College", institutes.getChildAt(0).findViewById<TextView>(R.id.tvInstituteName).text.toString())
        // The degree line joins degree and study with a comma, and the duration joins the two
        // dates with " - ".
        assertEquals("HSC, Science", institutes.getChildAt(0).findViewById<TextView>(R.id.tvDegree).text.toString())
        assertEquals("2015-06 - 2017-05", institutes.getChildAt(0).findViewById<TextView>(R.id.tvDuration).text.toString())

        // Tapping a row opens the editor for that institute with its saved values filled in.
        editor(institutes.getChildAt(0)) {
            assertEquals("City College", text(R.id.etInstituteName))
            findViewById<EditText>(R.id.etInstituteName).setText("Dhaka City College")
            findViewById<View>(R.id.tvSave).performClick()
        }
        waitFor("the renamed institute") { institutes.getChildAt(0)?.findViewById<TextView>(R.id.tvInstituteName)?.text?.toString() == "Dhaka City College" }

        editor(institutes.getChildAt(0)) {
            findViewById<View>(R.id.ivOptions).performClick()
            // Clicking the popup's content view is the delete action here.
            shadowOf(app).latestPopupWindow.contentView.performClick()
        }
        // Once the last row is deleted, the empty-list text shows again.
        waitFor("the institute gone") { profile.findViewById<View>(R.id.tvNoInstitutes).visibility == View.VISIBLE && institutes.childCount == 0 }
    }

    @Test
    fun theFormAsksForEachMissingFieldInTurnAndForTheStartBeforeTheEnd() {
        signIn(app)
        val editor = Robolectric.buildActivity(InstituteEditActivity::class.java).setup().visible().get()
        fun save(): String {
            editor.findViewById<View>(R.id.tvSave).performClick()
            // Each rejected save must make the error visible, and its text is returned for the
            // check.
            assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.tvError).visibility)
            return editor.text(R.id.tvError)
        }
        editor.findViewById<EditText>(R.id.etInstituteName).setText("City College")
        // With the name filled, the error moves on to the next field, then degree, then start
        // date.
        assertEquals("Field of study can not be empty", save())
        editor.findViewById<EditText>(R.id.etStudy).setText("Science")
        assertEquals("Degree can not be empty", save())
        editor.findViewById<EditText>(R.id.etDegree).setText("HSC")
        assertEquals("Starting date can not be empty", save())
        // The error is hidden so the end-date tap must show it again by itself.
        editor.findViewById<View>(R.id.tvError).visibility = View.GONE

        // the end date waits for the start
        editor.findViewById<View>(R.id.etEndDate).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.tvError).visibility)
        assertEquals(editor.getString(R.string.select_start_date_first), editor.text(R.id.tvError))
        // No picker dialog was added, and the screen stays open.
        assertNull(editor.supportFragmentManager.findFragmentByTag("MonthYearPickerDialog"))
        assertFalse(editor.isFinishing)
    }
}
