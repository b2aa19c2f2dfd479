/*
 * Validates the edit-profile input, calls ApiService for profile updates and for image upload or
 * deletion, and passes each outcome to the attached view. Each request is added to the
 * CompositeDisposable from BasePresenter, so disposing that container also disposes the request.
 * Every callback reaches the view through view?., so results that arrive after the view is gone
 * are silently dropped.
 */
package app.editprofile.presenter

import app.api.ApiService
import app.callback.Callback
import app.editprofile.contract.EditProfilePresenter
import app.editprofile.contract.EditProfileView
import app.editprofile.model.EditProfileRequest
import app.model.dto.CommonSuccessResponse
import app.model.dto.ImageUploadResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import com.evneto.user.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EditProfilePresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences, appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<EditProfileView>(compositeDisposable, localStorage,
    appEventTracker), EditProfilePresenter {

    override fun updateProfile(name: String, bio: String, dob: String, gender: Int) {

        val validationSuccess: Boolean
        // The name is checked before the gender: "Ann" (3 characters) shows only the name error
        // even when gender is 0, while "Anna" with gender 0 shows the gender error.
        if (name.length < 4) {
            view?.showErrorRes(R.string.name_should_be_at_least_four_character)
            validationSuccess = false
        } else if (gender != 0) {
            view?.clearErrors()
            validationSuccess = true
        } else {
            view?.showErrorRes(R.string.select_gender)
            validationSuccess = false
        }
        if (!validationSuccess) return

        run {
            view?.showUpdateProgress()
            val editProfileRequest = EditProfileRequest(name, bio, dob, gender)
            compositeDisposable.add(
                coreApiHelper.updateProfile(editProfileRequest, object : Callback<CommonSuccessResponse> {
                    override fun onSuccess(response: CommonSuccessResponse) {
                        view?.hideUpdateProgress()
                        // Passes the response's success field as the imagePath argument of
                        // onProfileUpdated, alongside the values that were submitted.
                        view?.onProfileUpdated(name, bio, dob, gender, response.success)
                    }

                    override fun onError(e: Throwable) {
                        view?.hideUpdateProgress()
                        // On failure the error text is a fixed string, and the throwable is not
                        // shown.
                        view?.showErrorMessage("Update failed")
                    }
                })
            )

        }
    }

    override fun uploadProfileImage(imagePath: String) {
        run {
            // Uses the generic loading indicator rather than the update progress that
            // updateProfile uses.
            view?.showLoading()
            compositeDisposable.add(coreApiHelper.uploadProfileImage(imagePath, object : Callback<ImageUploadResponse> {
                override fun onSuccess(response: ImageUploadResponse) {
                    view?.hideLoading()
                    // Hands the server's image_id to the view, not the local path that was
                    // uploaded.
                    view?.onImageUploaded(response.image_id)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.showErrorMessage("Image Upload Failed")
                }
            })
            )
        }
    }

    override fun deleteProfileImage() {
        run {
            view?.showLoading()
            compositeDisposable.add(coreApiHelper.deleteProfileImage(object : Callback<CommonSuccessResponse> {
                override fun onSuccess(response: CommonSuccessResponse) {
                    view?.hideLoading()
                    view?.onImageDeleted()
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.showErrorMessage("Image Deletion Failed")
                }
            })
            )
        }
    }

}
