/*
 * Lets the user add a new institute entry or edit an existing one, depending on whether the
 * launching intent carries an InstituteInfo extra. onCreate builds the presenter from provider
 * objects and attaches this activity as its view. It then fills the form in edit mode and hands
 * click handling to listener objects that each receive the activity. Date fields are filled
 * through onDateSet, where isStartDatePicking picks the target field and startYear tracks the
 * chosen start year. The presenter reports back through the InstituteView callbacks, which toggle
 * the save spinner, show errors, or set RESULT_OK and finish, and onDestroy detaches the
 * presenter.
 */
package com.evneto.user.ui.core.institute.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.di.common.MvpConstants
import app.institute.InstitutePresenter
import app.institute.InstituteView
import app.institute.constants.AppEventTrackerProvider
import app.institute.constants.CoreApiHelperProvider
import app.institute.constants.InstituteConstants
import app.institute.constants.InstitutePresenterFactory
import app.institute.constants.LocalStorageProvider
import app.institute.dialog.DeleteInstituteClickListener
import app.institute.dialog.OpenMonthYearPickerClickListener
import app.institute.dialog.SaveInstituteClickListener
import app.institute.dialog.ShowOptionsClickListener
import app.institute.dialog.StartDatePickerClickListener
import app.profile.detail.model.InstituteInfo
import app.util.CountHelper
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import dagger.internal.DoubleCheck
import java.util.Calendar
import java.util.Objects

class InstituteEditActivity : BaseActivity(), InstituteView, DatePickerDialog.OnDateSetListener {
    lateinit var mPresenter: InstitutePresenter

    /**
     * Set true only when the intent carries the institute extra; it decides whether the form is
     * prefilled and whether the delete popup is built.
     */
    @JvmField var isEditMode: Boolean = false
    /**
     * Holds the entry being edited and stays null in add mode.
     */
    @JvmField var instituteInfo: InstituteInfo? = null
    /**
     * Initialised only in edit mode, so reading it in add mode throws
     * UninitializedPropertyAccessException; in add mode the options icon is hidden instead.
     */
    lateinit var deletePopupWindow: PopupWindow
    /**
     * Routes onDateSet: while true the picked date goes to the start field and updates startYear,
     * otherwise it goes to the end field.
     */
    @JvmField var isStartDatePicking = true
    /**
     * Stays 1900 until edit mode reads a year from the stored start date or the user picks a start
     * date.
     */
    @JvmField var startYear = 1900

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_institute_edit)

        // Presenter graph wired by hand
        val appComponent = KampusApplication.instance.appComponent
        // Throws NullPointerException here if the application has no component, before any
        // provider is built.
        Objects.requireNonNull(appComponent)
        val instituteConstants = InstituteConstants()
        val mvpConstants: MvpConstants = CountHelper.createBaseModule(
            appComponent,
            AppComponent::class.java
        )
        val compositeDisposableProvider = CompositeDisposableProvider(
            mvpConstants
        )
        // DoubleCheck memoizes the provider, so every get() within this graph returns the same
        // CompositeDisposable.
        val disposableProvider =
            DoubleCheck.provider(compositeDisposableProvider)
        val coreApiHelperProvider =
            CoreApiHelperProvider(appComponent)
        val localStorageProvider =
            LocalStorageProvider(appComponent)
        val appEventTrackerProvider =
            AppEventTrackerProvider(appComponent)
        val instituteConstantsFactory: InstitutePresenterFactory =
            InstitutePresenterFactory(
                instituteConstants,
                disposableProvider,
                localStorageProvider,
                appEventTrackerProvider,
                coreApiHelperProvider
            )
        // get() is called once on a fresh DoubleCheck, so each onCreate builds a new presenter;
        // the cast assumes the factory yields an InstitutePresenter.
        mPresenter =
            DoubleCheck.provider(instituteConstantsFactory).get() as InstitutePresenter
        // Attached before any listener is set, so callbacks triggered from the form find a view;
        // onDestroy detaches it.
        mPresenter.attachView(this)

        if (intent.hasExtra("key_edit_institute_info")) {
            isEditMode = true
            instituteInfo =
                intent.getSerializableExtra("key_edit_institute_info") as InstituteInfo
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, R.string.institute)
        if (isEditMode) {
            val etInstituteName: AppCompatEditText = findViewById(R.id.etInstituteName)
            etInstituteName.setText(instituteInfo?.name)
            val etStudy: AppCompatEditText = findViewById(R.id.etStudy)
            etStudy.setText(instituteInfo?.study)
            val etDegree: AppCompatEditText = findViewById(R.id.etDegree)
            etDegree.setText(instituteInfo?.degree)
            val etStartDate: AppCompatEditText = findViewById(R.id.etStartDate)
            etStartDate.setText(instituteInfo?.startDate)
            val etEndDate: AppCompatEditText = findViewById(R.id.etEndDate)
            etEndDate.setText(instituteInfo?.endDate)
            // Grade is written only when present, because toString on a null grade would put the
            // text "null" into the field.
            instituteInfo?.grade?.let {
                val etGrade: AppCompatEditText = findViewById(R.id.etGrade)
                etGrade.setText(instituteInfo?.grade.toString())
            }
            val layoutInflater: LayoutInflater = getSystemService(
                LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            // Inflated with a null parent because the view is hosted by the popup, not by the
            // activity layout.
            val contentView: View =
                layoutInflater.inflate(R.layout.item_popup_delete_institute, null)
            deletePopupWindow = PopupWindow(
                contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Outside-touchable plus focusable lets a tap outside the popup or the back key
            // dismiss it.
            deletePopupWindow.isOutsideTouchable = true
            deletePopupWindow.isFocusable = true
            deletePopupWindow.isTouchable = true
            // Tapping anywhere on the popup content runs the delete listener, which is given this
            // activity.
            contentView.setOnClickListener(
                DeleteInstituteClickListener(
                    this
                )
            )
            val ivOptions: ImageView = findViewById(R.id.ivOptions)
            ivOptions.setOnClickListener(
                ShowOptionsClickListener(
                    this
                )
            )

            // The first four characters of the start date are the year
            if ((instituteInfo?.startDate?.length ?: 0) >= 4) {
                // The year is the first four characters of the stored start date, e.g. "2019-07"
                // gives 2019. A start date shorter than four characters is skipped, and
                // a non-numeric prefix makes toInt throw.
                startYear = instituteInfo?.startDate?.substring(0, 4)!!.toInt()
            }
        } else {
            // Add mode has no stored entry to delete, so the options icon is removed from the
            // layout.
            val ivOptions: ImageView = findViewById(R.id.ivOptions)
            ivOptions.visibility = View.GONE
        }

        var calendar = Calendar.getInstance()
        val etStartDate: AppCompatEditText = findViewById(R.id.etStartDate)
        etStartDate.setOnClickListener(OpenMonthYearPickerClickListener(this))
        val etEndDate: AppCompatEditText = findViewById(R.id.etEndDate)
        etEndDate.setOnClickListener(StartDatePickerClickListener(this))
        val tvSave: TextView = findViewById(R.id.tvSave)
        tvSave.setOnClickListener(SaveInstituteClickListener(this))
    }

    /**
     * Swaps the save button for the progress bar, so save cannot be tapped again while the
     * presenter is working.
     */
    override fun showLoading() {
        val tvSave: TextView = findViewById(R.id.tvSave)
        tvSave.visibility = View.GONE
        val pbSaveButton: ProgressBar = findViewById(R.id.pbSaveButton)
        pbSaveButton.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val tvSave: TextView = findViewById(R.id.tvSave)
        tvSave.visibility = View.VISIBLE
        val pbSaveButton: ProgressBar = findViewById(R.id.pbSaveButton)
        pbSaveButton.visibility = View.GONE
    }

    /**
     * Hides the keyboard first so the revealed error line is not covered, then shows the message.
     */
    override fun showError(errorMessage: String) {
        hideKeyboard()
        val tvError: TextView = findViewById(R.id.tvError)
        tvError.showView()
        findViewById<TextView>(R.id.tvError).text = errorMessage
    }

    override fun clearErrors() {
        val tvError: TextView = findViewById(R.id.tvError)
        tvError.hideView()
    }

    /**
     * Shows the message, sets RESULT_OK for the launching activity and closes; the update and
     * delete callbacks below follow the same order.
     */
    override fun onInstituteAdded() {
        showErrorMessage("Institute Added")
        setResult(RESULT_OK)
        finish()
    }

    override fun onInstituteUpdated() {
        showErrorMessage("Institute updated")
        setResult(RESULT_OK)
        finish()
    }

    override fun onInstituteDeleted() {
        showErrorMessage("Institute deleted")
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Only year and month are kept and the day is ignored; only a start pick updates startYear.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        if (isStartDatePicking) {
            var etStartDate: AppCompatEditText = findViewById(R.id.etStartDate)
            setDateText(etStartDate, year, month)
            startYear = year
        } else {
            var etEndDate: AppCompatEditText = findViewById(R.id.etEndDate)
            setDateText(etEndDate, year, month)
        }
    }

    /**
     * Pads months below 10 to two digits: month 7 gives the suffix -07 and month 11 gives -11. The
     * month is written exactly as received, with no offset added.
     */
    fun setDateText(et: EditText, year: Int, month: Int) {
        if (month > 9) {
            et.setText("$year-$month")
        } else {
            et.setText("$year-0$month")
        }
    }
}
