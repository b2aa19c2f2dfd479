/*
 * Runs a screen for composing a post of one of several kinds, chosen by an integer post type read
 * from the launching Intent. onCreate builds the presenter through the Dagger component and
 * attaches this view, then reads the type, because the type decides which fields, hints, length
 * limits and topic or department extras apply. Images come back through activity results from the
 * camera or gallery, go through a crop step, and are then compressed, size-checked and added to
 * the adapter that wraps selectedImages. Permission results send the user back into the picker.
 * buildPostRequest validates the inputs and builds the payload for each type. onDestroy detaches
 * the presenter.
 */
package com.evneto.user.ui.core.createpost.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.forum.model.TopicInfo
import app.topic.TopicType
import app.util.ApiService
import app.createpost.model.CreatePostContent
import com.evneto.user.ui.base.BaseActivity
import app.post.create.CreatePostDepartmentsView
import app.post.create.CreatePostView
import app.post.create.PostImage
import com.evneto.user.ui.core.createpost.di.DaggerPostComponent
import app.createpost.di.PostImageConstants
import app.ui.common.listeners.MaxLengthEditTextWatcher
import app.ui.common.listeners.MaxLengthTextWatcher
import app.ui.common.listeners.DialogUtils
import app.photo.FileProviderUtils
import app.photo.ImagePicker
import app.createpost.listeners.CreatePostCameraClickListener
import app.createpost.listeners.CreatePostGalleryClickListener
import app.createpost.listeners.CreatePostOptionsClickListener
import app.createpost.listeners.CreatePostPrivacyClickListener
import app.createpost.listeners.CreatePostSubmitListener
import app.createpost.listeners.SelectedImagesAdapter
import com.theartofdev.edmodo.cropper.CropImageView

import kotlinx.android.synthetic.main.activity_create_post.*

import java.io.File
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow

open class CreatePostActivity : BaseActivity(), CreatePostView {

    /**
     * Assigned in onCreate before initViews runs, because the department-post branch of
     * initSpecificPostView already calls selectDepartments on it.
     */
    lateinit var mPresenter: CreatePostDepartmentsView
    /**
     * Stays 0 when the Intent has no type extra. No branch of initSpecificPostView matches 0, and
     * buildPostRequest then demands a title and falls to its else branch.
     */
    @JvmField var postType: Int = 0
    lateinit var updatePostImageAdapter: SelectedImagesAdapter
    /**
     * Sent as the visibility value by buildPostRequest for every type except 6, which hides the
     * privacy button.
     */
    @JvmField var privacyLevel: Int = 1
    /**
     * Stays -1 unless a question is opened with one of the two topic extras.
     */
    @JvmField var questionTopicId: Int = -1
    /**
     * Used only for type 6. That branch overwrites it with the extra, defaulting to 0 rather than
     * -1 when the extra is missing.
     */
    var postTopicId: Int = -1
    var postTopicName: String = ""
    /**
     * Filled from the list extra and then from the single department id. Duplicates are not
     * filtered out.
     */
    var departmentIdList: ArrayList<Int> = ArrayList()
    /**
     * Handed to SelectedImagesAdapter. onBackPressed and buildPostRequest check it to tell whether
     * any image was added.
     */
    @JvmField val selectedImages: ArrayList<PostImage> = ArrayList()
    val permissionHelper = KampusApplication.instance.appSession
    /**
     * Lazy, so ImagePicker is built on first use from a live activity rather than at field
     * initialisation.
     */
    val pickerHelper by lazy {
        ImagePicker(this, permissionHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_post)
        val appComp = KampusApplication.instance.appComponent
        val mvpModule = PostImageConstants()
        // Must come before readPostTypeFromIntent and initViews, since type 6 setup uses
        // mPresenter.
        mPresenter = DaggerPostComponent.builder().mvpModule(mvpModule).appComponent(appComp).build().postPresenter
        mPresenter.attachView(this)
        // Runs before initViews because initSpecificPostView branches on postType.
        readPostTypeFromIntent()
        initViews()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        btnPrivacy.setOnClickListener(CreatePostPrivacyClickListener(this))
        initListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed camera, gallery and crop results are dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            handleImageResult(requestCode, intent)
        }
    }

    /**
     * Turns the member count into a short label. Below 1000 the number is shown as is. Otherwise
     * exp = floor(ln n / ln 1000) picks the suffix and n / 1000^exp is formatted to one decimal.
     * For example, 2500 gives exp 1 and "2.5K", and 1,500,000 gives exp 2 and "1.5M".
     */
    override fun onPostCreated(membersCount: Long) {
        if (membersCount <= 0) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tvAudienceCount.visibility = View.INVISIBLE
        } else {
            tvAudienceCount.visibility = View.VISIBLE
            var value = ""
            if (membersCount < 1000) value = "" + membersCount else {

                val exp =
                    (ln(membersCount.toDouble()) / ln(1000.0)).toInt()

                val format = DecimalFormat("0.#")

                val value2 =
                    format.format(
                        membersCount / 1000.0.pow(exp.toDouble())
                    )

                // For counts of 10^12 and above, exp exceeds 3 and value stays empty.
                if (exp <= 3)
                    value = String.format(
                        "%s%c",
                        value2, "KMB"[exp - 1]
                    )
            }
            tvAudienceCount.text = getString(R.string.audience, value)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        mPresenter.detachView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // GALLERY
        if (requestCode == 500 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickerHelper.pickFromGallery()
            } else {
                if (permissionHelper.isStoragePermanentlyDenied(this)) {
                    permissionHelper.showSettingsDialog(this,
                        getString(R.string.storage_permission_title),
                        getString(R.string.storage_permission_profile_pic_desc)
                    )
                }
            }
        }

        // CAMERA
        if (requestCode == 600 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickerHelper.launchCamera()
            } else {
                if (permissionHelper.isCameraPermanentlyDenied(this)) {
                    permissionHelper.showSettingsDialog(this,
                        getString(R.string.camera_permission_title),
                        getString(R.string.camera_permission_profile_pic_desc)
                    )
                }
            }
        }
    }

    /**
     * open, so subclasses can replace the setup. The type-specific fields are set before the image
     * list.
     */
    open fun initViews() {
        initSpecificPostView()
        initSelectedImages()
    }

    fun initSpecificPostView() {
        // Any type outside 1 to 6 keeps the layout defaults and adds no length watchers.
        when (postType) {
            // discussion
            1 -> {
                // The title is hidden for discussions, so buildPostRequest sends the description
                // in the title position for type 1.
                tilTitle.visibility = View.GONE
                // The hard input filter and the watcher share the same 15000 limit. Other types
                // use 30000 for the body and 1000 for the title.
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(15000))
                tilPostDesc.hint = getString(R.string.start_a_discussion)
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(15000,tilPostDesc,etPostDesc))
                // The audience label is shown here only when the launcher supplied a count.
                if (intent.hasExtra("key_department_member_count")) {
                    onPostCreated(intent.getLongExtra("key_department_member_count",0))
                }
            }
            // question
            2 -> {

                tvAppbarTitle.text = getString(R.string.ask_question)
                tilPostDesc.hint = getString(R.string.your_thoughts_here)

                // The topic type extra wins over the topic info extra. With neither present,
                // questionTopicId stays -1 and the topic text keeps its layout default.
                if (intent.hasExtra("key_question_topic_type")) {
                    val topic =
                        intent.getSerializableExtra("key_question_topic_type") as TopicType
                    tvPostTopic.text = topic.name
                    questionTopicId = topic.id
                } else if (intent.hasExtra("key_question_topic_info")) {
                    val topic =
                        intent.getSerializableExtra("key_question_topic_info") as TopicInfo
                    tvPostTopic.text = topic.topicName
                    questionTopicId = topic.topicId
                }

                tvPostTopic.setOnClickListener(CreatePostOptionsClickListener(this))
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(30000))
                etTitle.addTextChangedListener(MaxLengthTextWatcher(1000,tilTitle))
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(30000,tilPostDesc,etPostDesc))
            }
            // article
            3 -> {
                tvAppbarTitle.text = getString(R.string.article)
                etPostDesc.hint = getString(R.string.start_writing_article_here)
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(30000))
                etTitle.addTextChangedListener(MaxLengthTextWatcher(1000,tilTitle))
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(30000,tilPostDesc,etPostDesc))
            }
            // work
            4 -> {
                tvAppbarTitle.text = getString(R.string.work)
                etPostDesc.hint = getString(R.string.enter_description_here)
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(30000))
                etTitle.addTextChangedListener(MaxLengthTextWatcher(1000,tilTitle))
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(30000,tilPostDesc,etPostDesc))
            }
            // achievement
            5 -> {
                tvAppbarTitle.text = getString(R.string.achievement)
                etPostDesc.hint = getString(R.string.describe_achievement)
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(30000))
                etTitle.addTextChangedListener(MaxLengthTextWatcher(1000,tilTitle))
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(30000,tilPostDesc,etPostDesc))
            }
            // department post
            6 -> {
                tvPostTopic.visibility = View.VISIBLE
                tvAppbarTitle.text = getString(R.string.create_post)
                postTopicId = intent.getIntExtra("key_post_topic", 0)
                postTopicName = intent.getStringExtra("key_post_topic_name") ?: ""
                tvPostTopic.text = postTopicName
                // The list extra is added first, then the single id, and both land in the same
                // field.
                val departmentIdList =
                    intent.getIntegerArrayListExtra("key_department_list")
                if (departmentIdList != null) this.departmentIdList.addAll(departmentIdList)
                val departmentId = intent.getIntExtra("key_department_id", 0)
                // A department id of 0 is treated as absent.
                if (departmentId != 0) this.departmentIdList.add(departmentId)
                // The presenter receives the combined list, which may be empty.
                mPresenter.selectDepartments(this.departmentIdList)
                // Department posts carry no privacy choice, which matches buildPostRequest not
                // sending privacyLevel for type 6.
                btnPrivacy.visibility = View.GONE
                llStepBar.visibility = View.VISIBLE
                val departmentName =
                    intent.getStringExtra("key_department_names")
                // The department banner is shown only for a non-empty name.
                if (!departmentName.isNullOrEmpty()) {
                    flDepartment.visibility = View.VISIBLE
                    tvDepartmentName.text = departmentName
                }
                etPostDesc.filters = arrayOf(InputFilter.LengthFilter(30000))
                etTitle.addTextChangedListener(MaxLengthTextWatcher(1000,tilTitle))
                etPostDesc.addTextChangedListener(MaxLengthEditTextWatcher(30000,tilPostDesc,etPostDesc))
            }
        }
    }

    open fun initListeners() {
        btnPost.setOnClickListener(CreatePostSubmitListener(this))
        ivGallery.setOnClickListener(CreatePostGalleryClickListener(this))
        ivCamera.setOnClickListener(CreatePostCameraClickListener(this))
    }

    open fun readPostTypeFromIntent() {
        // Without the extra, postType keeps its default of 0.
        if (intent.hasExtra("key_post_type")) {
            postType = intent.getIntExtra("key_post_type", 0)
        }
    }

    open fun initSelectedImages() {
        // The adapter wraps the same list instance that the other methods check for images.
        updatePostImageAdapter = SelectedImagesAdapter(selectedImages)
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvAddedPhotos.layoutManager = linearLayoutManager
        rvAddedPhotos.adapter = updatePostImageAdapter
    }

    /**
     * Returns null after showing a toast when validation fails. A title is required for every type
     * except 1, a description is required only for type 3, and type 1 needs a description or at
     * least one image.
     */
    fun buildPostRequest(): CreatePostContent? {
        val title = etTitle.text.toString().trim()
        val desc = etPostDesc.text.toString().trim()

        if (postType != 1 && title.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.add_post_title),
                Toast.LENGTH_LONG
            ).show()
            return null
        } else if (postType == 3 && desc.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.add_desc),
                Toast.LENGTH_LONG
            ).show()
            return null
        }

        return when (postType) {
            6 -> {
                CreatePostContent(title, postType, postTopicId, desc).apply {
                    // An empty department list is sent as null instead of an empty list.
                    departmentIds = if (departmentIdList.isNotEmpty()) departmentIdList else null
                }
            }
            1 -> {
                // This return leaves the function directly, so the discussion branch can yield
                // null.
                return if (selectedImages.isEmpty() && desc.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.title_or_image),
                        Toast.LENGTH_LONG
                    ).show()
                    null
                } else {
                    // The description goes into the first constructor argument, where the other
                    // branches pass the title.
                    CreatePostContent(desc, postType, visibility = privacyLevel)
                }
            }
            2 -> {
                CreatePostContent(title, postType, questionTopicId, desc, privacyLevel)
            }
            else -> {
                // Covers types 3, 4 and 5, as well as any unmatched type such as 0, with no topic
                // id.
                CreatePostContent(title, postType, description = desc, visibility = privacyLevel)
            }
        }
    }

    /**
     * The camera (1) and gallery (2) results both start the crop, and the crop result (203) adds
     * the image. Every exception, including a null crop result hitting the non-null assertion, is
     * passed to recordException and not shown to the user.
     */
    open fun handleImageResult(requestCode: Int, intent: Intent?) {
        try {
            when (requestCode) {
                // camera capture
                1 -> {
                    // If no photo path was recorded, uri is null and nothing happens.
                    val cameraImagePath = pickerHelper.photoPath
                    val uri = cameraImagePath?.let { Uri.fromFile(File(it)) }
                    uri?.let { pickerHelper.startCrop(it) }
                }
                // gallery pick
                2 -> {
                    // A gallery result with no data Uri shows an error instead of cropping.
                    intent?.data?.let { pickerHelper.startCrop(it) } ?: run {
                        showErrorRes(R.string.photo_processing_error)
                    }
                }
                // crop result
                203 -> {
                    val result: CropImageView.CropResult = ApiService.getCropResult(intent)!!
                    val absolutePath = File(result.uri.path).absolutePath
                    val fileUri =
                        FileProviderUtils.compressImage(this, absolutePath)
                    // If compression returns null, nothing is added and the list stays as it was.
                    fileUri?.let {
                        // The list is made visible before the size check, so it shows even when
                        // the image is then rejected.
                        rvAddedPhotos.visibility = View.VISIBLE
                        val file = File(it.path)
                        val fileSizeInBytes: Long = file.length()
                        DialogUtils.logImageSize(fileSizeInBytes)
                        // upper limit for a post image, in bytes
                        if (fileSizeInBytes <= 170000L) {
                            updatePostImageAdapter.addImage(
                                it
                            )
                        } else {
                            val msg: String = getString(R.string.image_too_large)
                            showErrorMessage(msg)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            KampusApplication.instance.appComponent.sessionStore.recordException(
                e
            )
        }
    }

    override fun onBackPressed() {
        // Leaves at once only when the title, description and image list are all empty. Anything
        // typed or picked brings up a discard confirmation.
        if (etTitle.text.isNullOrEmpty() && etPostDesc.text.isNullOrEmpty() && selectedImages.isEmpty()) {
            super.onBackPressed()
        } else {
            DialogUtils.showConfirmationDialog(this,
                getString(R.string.discard_changes),
                getString(R.string.text_discard_changes),
                {
                    // Calling super from inside the lambda runs Activity's back handling directly
                    // and skips this check.
                    super.onBackPressed()
                })
        }

    }

    companion object {
        /**
         * A static helper that puts the chosen icon on the left of the privacy button and a down
         * arrow on the right.
         */
        @JvmStatic
        fun setPrivacyIcon(activity: CreatePostActivity, resId: Int) {
            activity.btnPrivacy.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(activity.resources, resId, null), null,
                ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_down_grey, null), null
            )
        }

        /**
         * Sets the single department id and the name extra that the type 6 branch reads. It does
         * not set key_department_list, so departmentIdList then holds only departmentId, if that
         * id is non-zero.
         */
        fun newIntent(context: Context, postType: Int, postTopicId: Int, postTopicName: String, departmentId: Int, departmentName: String): Intent =
            Intent(context, CreatePostActivity::class.java).apply {
                putExtra("key_post_type", postType)
                putExtra("key_post_topic", postTopicId)
                putExtra("key_post_topic_name", postTopicName)
                putExtra("key_department_id", departmentId)
                putExtra("key_department_names", departmentName)
            }
    }
}
