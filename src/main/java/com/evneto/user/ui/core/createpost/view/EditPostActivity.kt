/*
 * Reuses the create-post screen to edit an existing post. readPostTypeFromIntent loads the
 * serialized CreatePostContent, takes postType from it and adds its existing image ids to
 * selectedImages. initViews fills the text fields for that type and then builds the horizontal
 * image adapter over the same list. handleImageResult sends camera and gallery results to
 * pickerHelper for cropping, then compresses the crop and adds it only if it fits the byte limit.
 * The button listeners are edit-specific classes that receive this activity.
 */
package com.evneto.user.ui.core.createpost.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.util.ApiService
import app.createpost.model.CreatePostContent
import app.post.create.image.ExistingPostImage
import app.createpost.listeners.EditPostCameraClickListener
import app.createpost.listeners.EditPostGalleryClickListener
import app.createpost.listeners.EditPostSubmitListener
import app.createpost.listeners.SelectedImagesAdapter
import app.ui.common.listeners.DialogUtils
import app.photo.FileProviderUtils
import java.io.File

class EditPostActivity : CreatePostActivity() {

    @JvmField var editPostId: String? = null
    /**
     * Set only when the edit extra is present; readPostTypeFromIntent reads it right after that
     * check either way.
     */
    lateinit var editPostContent: CreatePostContent

    override fun initSelectedImages() {
        // The adapter wraps the shared selectedImages list, so the existing images added from the
        // intent show up without a separate copy step.
        updatePostImageAdapter = SelectedImagesAdapter(selectedImages)
        val linearLayoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(R.id.rvAddedPhotos).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvAddedPhotos).adapter = updatePostImageAdapter
    }

    override fun handleImageResult(requestCode: Int, intent: Intent?) {
        try {
            when (requestCode) {
                // camera
                1 -> {
                    // The camera result carries no data, so the image comes from the file path
                    // pickerHelper kept; with no path nothing happens.
                    val pickedImage: Uri? = pickerHelper.photoPath?.let { Uri.fromFile(File(it)) }
                    if (pickedImage != null) {
                        pickerHelper.startCrop(pickedImage)
                    }
                }
                // gallery
                2 -> {
                    // The gallery returns its choice as the intent's data URI; a missing URI shows
                    // an error instead of cropping.
                    val selectedUri: Uri? = intent?.data
                    if (selectedUri != null) {
                        pickerHelper.startCrop(selectedUri)
                    } else {
                        showErrorRes(R.string.photo_processing_error)
                    }
                }
                // crop result
                203 -> {
                    val res = ApiService.getCropResult(intent)!!
                    val rawPath = File(res.uri.path).absolutePath
                    // The compressed copy is what gets measured and added, not the raw crop file.
                    val croppedUri: Uri? = FileProviderUtils.compressImage(this, rawPath)

                    if (croppedUri != null) {
                        // The list is made visible before the size check, so it shows even when
                        // the image is then rejected.
                        findViewById<RecyclerView>(R.id.rvAddedPhotos).visibility = View.VISIBLE
                        val fileSize = File(croppedUri.path).length()
                        DialogUtils.logImageSize(fileSize)

                        // size limit in bytes
                        if (fileSize <= 170000L) {
                            updatePostImageAdapter.addImage(croppedUri)
                        } else {
                            showErrorMessage(
                                getString(R.string.image_too_large)
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in these branches is recorded through sessionStore and the result is
            // dropped, so nothing reaches the caller.
            KampusApplication.instance
                .appComponent.sessionStore.recordException(e)
        }
    }

    override fun readPostTypeFromIntent() {
        if (intent.hasExtra("key_edit_post_content")) {
            editPostContent =
                intent.getSerializableExtra("key_edit_post_content") as CreatePostContent
            editPostId = intent.getStringExtra("key_edit_post_id")
        }
        postType = editPostContent.postType
        // Existing image ids are added to selectedImages here, before initSelectedImages builds
        // the adapter over that same list.
        editPostContent.imageIds?.let {
            if (it.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.rvAddedPhotos).visibility = View.VISIBLE
                it.forEach { url ->
                    selectedImages.add(ExistingPostImage(url))
                }
            }
        }
    }

    override fun initListeners() {
        findViewById<AppCompatButton>(R.id.btnPost).setOnClickListener(
            EditPostSubmitListener(
                this
            )
        )
        findViewById<ImageView>(R.id.ivGallery).setOnClickListener(
            EditPostGalleryClickListener(
                this
            )
        )
        findViewById<ImageView>(R.id.ivCamera).setOnClickListener(
            EditPostCameraClickListener(
                this
            )
        )
    }

    override fun initViews() {
        initSpecificPostView()
        // For postType 1 the title goes into etPostDesc and etTitle is not filled; other types
        // fill the description and the title separately.
        if (postType == 1) {
            findViewById<TextInputEditText>(R.id.etPostDesc).setText(editPostContent.title)
        } else {
            findViewById<TextInputEditText>(R.id.etPostDesc).setText(editPostContent.description)
            findViewById<TextInputEditText>(R.id.etTitle).setText(editPostContent.title)
        }
        // Builds the adapter after the fields are filled, over the list readPostTypeFromIntent has
        // already filled.
        initSelectedImages()
    }
}
