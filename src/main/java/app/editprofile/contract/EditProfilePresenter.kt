/*
 * Declares the three edit-profile actions a presenter offers to its EditProfileView.
 */
package app.editprofile.contract

import app.mvp.base.MvpPresenter

interface EditProfilePresenter : MvpPresenter<EditProfileView> {
    fun updateProfile(name: String, bio: String, dob: String, gender: Int)
    fun uploadProfileImage(imagePath: String)
    fun deleteProfileImage()
}
