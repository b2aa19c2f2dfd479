/*
 * Launches the camera, gallery and image-crop screens from the host activity with fixed request
 * codes: 1 for camera, 2 for gallery and 203 for both crops. The host activity must route its
 * activity-result and permission-result callbacks back to the matching calls. startPermissionFlow
 * either launches the capture directly or requests the missing permission first. The camera path
 * writes the photo into a temp file whose path is kept in photoPath, because with EXTRA_OUTPUT the
 * picture is written to that file.
 */
package app.photo

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import app.permission.PermissionUtils
import com.evneto.user.R
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagePicker(private val activity: AppCompatActivity,
                  private val permissionManager: PermissionUtils) {
    /**
     * Set only when launchCamera creates its temp file; if creation fails it keeps any earlier
     * path.
     */
    var photoPath: String? = null

    /**
     * Opens the rectangular cropper locked to a 4:3 aspect ratio.
     */
    fun startCrop(uri: Uri) {
        val options = CropImageOptions()
        options.aspectRatioX = 4
        options.aspectRatioY = 3
        options.fixAspectRatio = true
        options.fixAspectRatio = true
        options.validate()
        options.validate()
        val intent = Intent()
        intent.setClass(activity, CropImageActivity::class.java)
        val bundle = Bundle()
        // The source URI and options are nested in a bundle whose keys must match those
        // CropImageActivity reads.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        // the crop screen reports back with request code 203
        activity.startActivityForResult(intent, 203)
    }

    /**
     * Uses an oval 1:1 crop, but shares request code 203 with startCrop, so results cannot be told
     * apart by code.
     */
    fun startCircularCrop(uri: Uri) {
        val options = CropImageOptions()
        options.cropShape = CropImageView.CropShape.OVAL
        options.aspectRatioX = 1
        options.aspectRatioY = 1
        options.fixAspectRatio = true
        options.fixAspectRatio = true
        options.validate()
        options.validate()
        val intent = Intent()
        intent.setClass(activity, CropImageActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        activity.startActivityForResult(intent, 203)
    }

    fun launchCamera() {
        var photoFile: File? = null
        try {

            // The prefix is like JPEG_<yyyyMMdd_HHmmss>_, and createTempFile adds random digits,
            // so two shots in the same second still get distinct files.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            // This can be null when external storage is unavailable; createTempFile then falls
            // back to the system temp directory.
            val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            photoFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",  /* suffix */
                    storageDir      /* directory */
            )
            photoPath = photoFile.absolutePath
        } catch (ignored: IOException) {
        }

        // Continue only if the File was successfully created
        if (photoFile != null) {
            val photoURI: Uri
            // API 23 and below accept a file URI; newer versions need a content URI from the
            // FileProvider whose authority is the package name plus ".provider", matching the
            // manifest declaration.
            if (Build.VERSION.SDK_INT <= 23) {
                photoURI = Uri.fromFile(photoFile)
            } else {
                photoURI = FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.provider",
                        photoFile)

            }
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Without a camera app nothing is launched and the user gets no feedback.
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                activity.startActivityForResult(takePictureIntent, 1)
            }
        }
    }

    fun pickFromGallery() {
        try {
            // Failures such as having no gallery app land in the catch below and show a toast
            // instead.
            val getContent = Intent(Intent.ACTION_PICK)
            getContent.type = "image/*"
            activity.startActivityForResult(getContent, 2)
        } catch (e: Exception) {
            val message = activity.getString(R.string.no_result_found)
            // An empty string resource suppresses the toast.
            if (message != "") {
                val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                // Shown at the top of the screen, 120 pixels down.
                toast.setGravity(Gravity.TOP, 0, 120)
                toast.show()
            }
        }
    }

    // requestCode 1 opens the camera, 2 the gallery; missing permissions are requested with codes 600 and 500
    fun startPermissionFlow(requestCode: Int) {
        // Request codes other than 1 and 2 do nothing.
        if (requestCode == 1) {
            if (permissionManager.hasPermission(activity,
                            Manifest.permission.CAMERA)) {
                launchCamera()
            } else {
                ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.CAMERA),
                        600)
            }
        }

        if (requestCode == 2) {
            if (permissionManager.hasPermission(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickFromGallery()
            } else {
                ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        500)
            }
        }
    }
}
