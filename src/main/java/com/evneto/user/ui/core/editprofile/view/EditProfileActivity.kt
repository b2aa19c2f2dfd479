/*
 * Runs the profile editing screen. It reads a ProfileInfo and an open-photo-options flag from the
 * launching intent, fills the form, and wires a gender popup and a date-of-birth picker; the
 * presenter is assembled by hand and reports back through the EditProfileView callbacks. A new
 * photo moves through request codes: the options sheet starts the permission flow for 1 (camera)
 * or 2 (gallery), the picked image goes to a circular crop (203), and the compressed crop is
 * size-checked and shown on ProfilePictureUploadActivity (888). On confirmation the presenter
 * uploads it. Upload, delete and save callbacks write the new picture and the updated flag to the
 * app cache store, and a save also returns the edited values to the caller.
 */
package com.evneto.user.ui.core.editprofile.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.bumptech.glide.Glide
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity

import app.util.ApiService
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import app.profile.ProfileInfo
import app.di.AppComponent
import app.util.CountHelper
import app.di.common.CompositeDisposableProvider
import app.editprofile.contract.EditProfilePresenter
import app.editprofile.contract.EditProfileView
import app.editprofile.di.CoreApiHelperProvider
import app.editprofile.di.EditProfileMarker
import app.editprofile.di.EditProfilePresenterFactory
import app.editprofile.di.LocalStorageProvider
import app.editprofile.di.SessionProvider
import app.editprofile.listeners.BackClickListener
import app.editprofile.listeners.ContinueClickListener
import app.editprofile.listeners.DateOfBirthSetListener
import app.editprofile.listeners.DatePickerClickListener
import app.editprofile.listeners.DeletePhotoAction
import app.editprofile.listeners.EditProfileHeadlineWatcher
import app.editprofile.listeners.EditProfilePhotoSheet
import app.editprofile.listeners.FemaleGenderClickListener
import app.editprofile.listeners.GenderPopupClickListener
import app.editprofile.listeners.MaleGenderClickListener
import app.editprofile.listeners.OtherGenderClickListener
import app.editprofile.listeners.SaveProfileClickListener
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.ResultCallback
import app.photo.FileProviderUtils
import app.photo.ImagePicker

import dagger.internal.DoubleCheck

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.util.Calendar

/**
 * Implements EditProfileView so the presenter can drive the error text, the save spinner and the
 * photo and save results.
 */
class EditProfileActivity : BaseActivity(), EditProfileView {

    lateinit var mPresenter: EditProfilePresenter
    lateinit var datePickerDialog: DatePickerDialog
    lateinit var calendarDob: Calendar

    /**
     * Set only from the "key_edit_profile_info" extra, and read throughout the rest of onCreate.
     */
    private lateinit var savedProfileInfo: ProfileInfo
    /**
     * When true, the photo options sheet opens as soon as onCreate has set up the views.
     */
    private var openEditPicture = false
    /**
     * Tells the photo sheet whether a picture exists; set true after an upload and false after a
     * delete.
     */
    private var hasProfilePic = false

    /**
     * Exposed as a plain field for Java callers. It starts at DEFAULT_VALUE (0) and is replaced by
     * the saved gender code in onCreate.
     */
    @JvmField var gender = DEFAULT_VALUE
    /**
     * Bare picture id with no URL prefix, sent back in the save result; an empty string means no
     * picture.
     */
    private var imageId = ""

    /**
     * Fallback date for setDateOfBirth when the profile has no date; month is zero-based, as
     * Calendar expects.
     */
    private var year = 2011
    private var month = 0
    private var day = 1

    lateinit var mGenderPopupWindow: PopupWindow

    /**
     * The app session. It is used both by ImagePicker and here to check for permanently denied
     * permissions.
     */
    private val permissionManager =
        KampusApplication.instance.appSession

    /**
     * Built once per activity. It keeps photoPath between launching the camera and the camera
     * result arriving.
     */
    private val imagePicker: ImagePicker =
        ImagePicker(this, permissionManager)

    /**
     * Set only after a compressed crop passes the size check, and read when code 888 returns.
     */
    private var profilePicPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        // Each DoubleCheck.provider memoizes its wrapped factory, so get() yields a single
        // presenter for this activity instance.
        mPresenter = DoubleCheck.provider(
            EditProfilePresenterFactory(
                EditProfileMarker(),
                DoubleCheck.provider(
                    CompositeDisposableProvider(
                        CountHelper.createBaseModule(KampusApplication.instance.appComponent, AppComponent::class.java)
                    )
                ),
                LocalStorageProvider(KampusApplication.instance.appComponent),
                SessionProvider(KampusApplication.instance.appComponent),
                CoreApiHelperProvider(KampusApplication.instance.appComponent)
            )
        ).get()

        // Attached before any view callback can fire, and detached in onDestroy.
        mPresenter.attachView(this)

        when {
            intent.hasExtra("key_edit_profile_info") -> {

                savedProfileInfo =
                    intent.getSerializableExtra("key_edit_profile_info")
                            as ProfileInfo
                // A null picture id becomes an empty string, which matches the empty value
                // onImageDeleted uses.
                imageId = savedProfileInfo.profilePicture ?: ""
            }
        }

        if (intent.getBooleanExtra("key_open_edit_picture", false)) {

            openEditPicture = true
        }

        KampusApplication.instance.appComponent.sessionStore.logBasicEvent(
            "edit_profile_sheet_open")

        // Both null and empty count as no picture, so the default drawable stays in place.
        hasProfilePic = !savedProfileInfo.profilePicture.isNullOrEmpty()

        setupToolbar(findViewById(R.id.toolbar), R.string.edit_profile)

        if (hasProfilePic) {

            // The stored id is appended to a fixed image base path; onImageUploaded builds the
            // same URL.
            val imageUrl = "https://cdn.images.example/images/" + savedProfileInfo.profilePicture

            Glide.with(this)
                .asDrawable()
                .load(imageUrl)
                .placeholder(R.drawable.ic_profile_pic_black)
                .error(R.drawable.ic_profile_pic_black)
                .into(findViewById<CircleImageView>(R.id.civProfileImage))
        }

        findViewById<CircleImageView>(R.id.civProfileImage).setOnClickListener(
            ContinueClickListener(
                this
            )
        )

        findViewById<AppCompatEditText>(R.id.etName).setText(
            savedProfileInfo.fullName
        )

        findViewById<AppCompatEditText>(R.id.etHeadline).setText(
            savedProfileInfo.bio
        )

        findViewById<AppCompatEditText>(R.id.etDOB).setText(
            savedProfileInfo.dateOfBirth
        )

        // The codes map as 1 male, 2 female, 3 others; DEFAULT_VALUE 0 or any other code shows the
        // generic gender label.
        gender = savedProfileInfo.gender

        findViewById<TextView>(R.id.tvGenderSpinner).text = when (savedProfileInfo.gender) {

            1 -> getString(R.string.male)

            2 -> getString(R.string.female)

            3 -> getString(R.string.others)

            else -> getString(R.string.gender)
        }

        val inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater

        // Inflated with a null root because the popup window supplies the parent.
        val popupView = inflater.inflate(R.layout.item_popup_gender, null)

        mGenderPopupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Outside-touchable together with focusable lets a tap outside the popup close it.
        mGenderPopupWindow.isOutsideTouchable = true
        mGenderPopupWindow.isFocusable = true
        mGenderPopupWindow.isTouchable = true

        popupView.findViewById<TextView>(R.id.tvMale).setOnClickListener(
            MaleGenderClickListener(this)
        )

        popupView.findViewById<TextView>(R.id.tvFemale).setOnClickListener(
            FemaleGenderClickListener(this)
        )

        popupView.findViewById<TextView>(R.id.tvOthers).setOnClickListener(
            OtherGenderClickListener(this)
        )

        findViewById<TextView>(R.id.tvEditPhoto).setOnClickListener(
            BackClickListener(this)
        )

        if (openEditPicture) {

            showProfilePicOptions()
        }

        findViewById<AppCompatEditText>(R.id.etHeadline).addTextChangedListener(
            EditProfileHeadlineWatcher(this)
        )

        // Only seeds the dialog's first date; setDateOfBirth moves it straight to the saved date
        // or the fallback fields.
        calendarDob = Calendar.getInstance()

        // The date picker opens ten years back from today
        calendarDob.add(Calendar.YEAR, -10)

        val dateOfBirthSetListener = DateOfBirthSetListener(this)

        val calendarYear = calendarDob[Calendar.YEAR]
        val calendarMonth = calendarDob[Calendar.MONTH]
        val calendarDayOfMonth = calendarDob[Calendar.DAY_OF_MONTH]

        datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            dateOfBirthSetListener,
            calendarYear,
            calendarMonth,
            calendarDayOfMonth
        )

        // Must run after datePickerDialog exists, because setDateOfBirth calls updateDate on it.
        setDateOfBirth(savedProfileInfo.dateOfBirth)

        // Caps selection at the current moment so a future birth date cannot be picked.
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis

        findViewById<AppCompatEditText>(R.id.etDOB).setOnClickListener(DatePickerClickListener(this))

        findViewById<TextView>(R.id.tvGenderSpinner).setOnClickListener(GenderPopupClickListener(this))

        findViewById<TextView>(R.id.tvSave).setOnClickListener(SaveProfileClickListener(this))
    }

    /**
     * The sheet reports 1 or 2, which go to the permission flow and come back as the matching
     * onActivityResult codes. A 3 asks for confirmation before DeletePhotoAction runs, and any
     * other value is ignored.
     */
    fun showProfilePicOptions() {

        val editProfilePhotoSheet = EditProfilePhotoSheet()

        editProfilePhotoSheet.hasProfilePhoto = hasProfilePic

        editProfilePhotoSheet.genderSelection = object : ResultCallback<Int> {

            override fun onResult(item: Int) {

                val id = (item as Int).toInt()

                when (id) {

                    1 -> {

                        imagePicker.startPermissionFlow(1)
                    }

                    2 -> {

                        imagePicker.startPermissionFlow(2)
                    }

                    3 -> {

                        DialogUtils.showConfirmationDialog(
                            this@EditProfileActivity, getString(R.string.remove_profile_picture), getString(
                                R.string.remove_profile_pic_message), DeletePhotoAction(
                                this@EditProfileActivity))
                    }
                }
            }
        }

        editProfilePhotoSheet.show(supportFragmentManager, editProfilePhotoSheet.tag)
    }

    override fun onDestroy() {

        super.onDestroy()

        mPresenter.detachView()
    }

    override fun clearErrors() {

        // Pairs with showErrorRes; both use the single errorTextView.
        findViewById<TextView>(R.id.errorTextView).hideView()
    }

    /**
     * Hides the keyboard first, then shows the resource text in errorTextView.
     */
    override fun showErrorRes(errorRes: Int) {

        hideKeyboard()

        findViewById<TextView>(R.id.errorTextView).showView()

        findViewById<TextView>(R.id.errorTextView).text = getString(errorRes);
    }

    /**
     * Swaps the save text for a spinner; hideUpdateProgress reverses the swap.
     */
    override fun showUpdateProgress() {

        findViewById<TextView>(R.id.tvSave).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pbSaveButton).visibility = View.VISIBLE
    }

    override fun hideUpdateProgress() {

        findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pbSaveButton).visibility = View.GONE
    }

    /**
     * An empty grantResults, as after a cancelled request, does nothing for either code. Only the
     * first result is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Storage permission
        if (requestCode == 500
            && grantResults.isNotEmpty()
        ) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                imagePicker.pickFromGallery()

            } else {

                // The settings dialog is shown only when isStoragePermanentlyDenied returns false.
                if (!permissionManager.isStoragePermanentlyDenied(this)) {

                    val title = getString(R.string.storage_permission_title)

                    val description =
                        getString(R.string.storage_permission_create_post_desc)

                    permissionManager.showSettingsDialog(this, title, description)
                }
            }
        }

        // Camera permission
        if (requestCode == 600
            && grantResults.isNotEmpty()
        ) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                imagePicker.launchCamera()

            } else {

                // Same rule as storage, using the camera check instead.
                if (!permissionManager.isCameraPermanentlyDenied(this)) {

                    val title = getString(R.string.camera_permission_title)

                    val description = getString(R.string.camera_permission_create_post_desc)

                    permissionManager.showSettingsDialog(this, title, description)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK is ignored for every request code, so backing out of a
        // step leaves all state unchanged.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                // Photo taken with the camera
                1 -> {

                    try {

                        // photoPath comes from imagePicker when it launched the camera; if it is
                        // null, the user sees the processing error.
                        val uri = imagePicker.photoPath?.let {

                            Uri.fromFile(File(it)) }

                        if (uri == null) {

                            showErrorRes(R.string.photo_processing_error)

                            return
                        }

                        // The crop result returns to this method with code 203.
                        imagePicker.startCircularCrop(uri)

                    } catch (exception: Exception) {

                        // Failures are only recorded; the user sees no message.
                        KampusApplication.instance.appComponent.sessionStore.recordException(
                            exception
                        )
                    }
                }

                // Photo picked from the gallery
                2 -> {

                    try {

                        if (data == null) {

                            showErrorRes(R.string.photo_processing_error)

                            return
                        }

                        // A result whose data Uri is null returns silently, without the error
                        // shown just above.
                        val uri = data.data ?: return

                        imagePicker.startCircularCrop(uri)

                    } catch (exception: Exception) {

                        KampusApplication.instance.appComponent.sessionStore.recordException(
                            exception
                        )
                    }
                }

                // Cropped photo
                203 -> {

                    try {

                        // If there is no crop result, !! throws, and the catch below records the
                        // exception.
                        val result =
                            ApiService.getCropResult(data)!!

                        // The crop result is a file Uri; its file is compressed into a new one
                        // before its size is read.
                        val picPath =
                            File(result.uri.path).absolutePath

                        // Returns null when compression fails, which leads to the processing
                        // error.
                        val uri = FileProviderUtils.compressImage(this, picPath)

                        if (uri == null) {

                            showErrorRes(R.string.photo_processing_error)

                            return
                        }

                        val f = File(uri.path)

                        val fileSize = f.length()

                        DialogUtils.logImageSize(fileSize)

                        // The limit is in bytes. A 150000-byte file passes to the preview; a
                        // 200000-byte file shows image_too_large and leaves profilePicPath
                        // unchanged.
                        if (fileSize <= 170000L) {

                            profilePicPath = f.absolutePath

                            val intent =
                                Intent(this, ProfilePictureUploadActivity::class.java)

                            // The preview screen closes with RESULT_CANCELED if this Uri is
                            // missing.
                            intent.putExtra("key_profile_pic", uri)
                            startActivityForResult(intent, 888)

                        } else {

                            val errMsg = getString(R.string.image_too_large)

                            showErrorMessage(errMsg)
                        }

                    } catch (exception: Exception) {

                        KampusApplication.instance.appComponent.sessionStore.recordException(
                            exception
                        )
                    }
                }

                // Upload confirmed on the preview screen
                888 -> {

                    try {

                        // Uploads the compressed file's path, not the Uri. With no stored path it
                        // returns without calling the presenter.
                        mPresenter.uploadProfileImage(profilePicPath ?: return)

                    } catch (exception: Exception) {

                        KampusApplication.instance.appComponent.sessionStore.recordException(
                            exception
                        )
                    }
                }

            }
        }
    }

    /**
     * Expects a year at positions 0-3, a month at 5-6 and a day at 8-9. For example, "1998-07-15"
     * sets 1998, 6 (zero-based) and 15. A null or empty string keeps the previous fields, and a
     * shorter or non-numeric string throws.
     */
    fun setDateOfBirth(strDate: String?) {

        if (strDate != null && strDate.isNotEmpty()) {

            year = strDate.substring(0, 4).toInt()

            month = strDate.substring(5, 7).toInt() -1

            day = strDate.substring(8, 10).toInt()
        }

        datePickerDialog.updateDate(year, month, day)
    }

    /**
     * Stores the full URL in the cache under both the string key and profilePicture, and raises
     * isProfileUpdated so other screens can pick up the change.
     */
    override fun onImageUploaded(imageId: String) {

        val infoMessage = getString(R.string.image_uploaded)

        showErrorMessage(infoMessage)

        KampusApplication.instance.appComponent.cacheStore.putString(
            "key_updated_profile_pic",
            "https://cdn.images.example/images/" + imageId
        )

        hasProfilePic = true
        this.imageId = imageId

        val imageUrl = "https://cdn.images.example/images/" + imageId

        Glide.with(this)
            .asDrawable()
            .load(imageUrl)
            .placeholder(R.drawable.ic_profile_pic_black)
            .error(R.drawable.ic_profile_pic_black)
            .into(findViewById<CircleImageView>(R.id.civProfileImage))

        KampusApplication.instance.appComponent.cacheStore.profilePicture =
            "https://cdn.images.example/images/" + imageId

        KampusApplication.instance.appComponent.cacheStore.isProfileUpdated = true
    }

    /**
     * Undoes onImageUploaded's state: empty cache string, null cached picture, default drawable
     * and empty imageId, while still flagging the profile as updated.
     */
    override fun onImageDeleted() {

        hasProfilePic = false

        KampusApplication.instance.appComponent.cacheStore.putString("key_updated_profile_pic", "")

        findViewById<CircleImageView>(R.id.civProfileImage).setImageResource(
            R.drawable.ic_profile_pic_black)

        imageId = ""

        KampusApplication.instance.appComponent.cacheStore.profilePicture = null

        KampusApplication.instance.appComponent.cacheStore.isProfileUpdated = true
    }

    /**
     * Returns the saved values to the caller under "key_updated_*" extras. The picture is sent as
     * the bare imageId rather than the full URL stored in the cache.
     */
    override fun onProfileUpdated(name: String, bio: String, dob: String, gender: Int, success: String) {

        showErrorMessage(success)

        val intent = Intent()

        intent.putExtra("key_updated_profile_pic", imageId)
        intent.putExtra("key_updated_name", name)
        intent.putExtra("key_updated_bio", bio)
        intent.putExtra("key_updated_dob", dob)
        intent.putExtra("key_updated_gender_id", gender)

        KampusApplication.instance.appComponent.cacheStore.isProfileUpdated = true

        setResult(RESULT_OK, intent)

        finish()
    }

    companion object {

        /**
         * The extra keys written here are the ones onCreate reads.
         */
        @JvmStatic
        fun createIntent(context: Context, info: ProfileInfo, openEditPictureOptions: Boolean): Intent {

            val intent = Intent(context, EditProfileActivity::class.java)

            intent.putExtra("key_edit_profile_info", info)
            intent.putExtra("key_open_edit_picture", openEditPictureOptions)

            return intent
        }

        /**
         * Gender value used before the profile's own value is loaded; it maps to the generic
         * gender label.
         */
        const val DEFAULT_VALUE = 0
    }
}
