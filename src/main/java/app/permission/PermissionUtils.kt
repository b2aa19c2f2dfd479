/*
 * Runtime permission helpers: a granted-permission check, rationale-based checks for camera and
 * storage, and a dialog that sends the user to this app's settings page. The methods are members
 * of an ordinary class, so callers need an instance.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evneto.user.R

class PermissionUtils {

        /**
         * Returns true only on API M and above when the permission is granted. Below M, or when a
         * null argument makes !! throw, the exception is caught and the result is false.
         */
        fun hasPermission(context: Context?, permission: String?): Boolean {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ContextCompat.checkSelfPermission(context!!, permission!!) == PackageManager.PERMISSION_GRANTED
                } else false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * The result is the plain negation of shouldShowRequestPermissionRationale for CAMERA, so
         * it is true in every case where that call returns false.
         */
        fun isCameraPermanentlyDenied(activity: Activity): Boolean {
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
        }

        /**
         * Same negation, applied to READ_EXTERNAL_STORAGE.
         */
        fun isStoragePermanentlyDenied(activity: Activity): Boolean {
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        fun showSettingsDialog(context: Context, dialogTitle: String, dialogMessage: String) {
            val alertBuilder = MaterialAlertDialogBuilder(context)
            alertBuilder.setTitle(dialogTitle)
            alertBuilder.setMessage(dialogMessage)
            // Cancel only dismisses the dialog; the positive button below launches the settings
            // screen.
            alertBuilder.setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            alertBuilder.setPositiveButton(context.getString(R.string.txt_go_to_settings)) { _, _ ->
                // Opens this app's page in the system settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
            alertBuilder.create().show()
        }
}
