/*
 * Lists the callbacks an edit-profile screen receives: progress toggling, error display and
 * clearing, and the results of a profile update, image upload or image deletion.
 */
package app.editprofile.contract

import androidx.annotation.StringRes
import app.mvp.base.MvpView

interface EditProfileView : MvpView {
    override fun showErrorRes(@StringRes message: Int)
    fun showUpdateProgress()
    fun hideUpdateProgress()
    fun clearErrors()
    fun onProfileUpdated(
        fullName: String, bio: String, dateOfBirth: String, gender: Int,
        imagePath: String
    )
    fun onImageUploaded(image: String)
    fun onImageDeleted()
}
