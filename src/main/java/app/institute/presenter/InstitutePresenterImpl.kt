/*
 * Drives the institute screen. Add and update first validate the required text fields, then show a
 * loading state, build an InstituteRequest and call the API helper with a callback that hides
 * loading and either notifies the view or passes the error to handleError. Delete skips validation
 * and loading and only reports success or the error. Every subscription goes into the shared
 * compositeDisposable, and each view call is skipped while no view is attached.
 */
package app.institute.presenter

import app.api.ApiService
import app.callback.Callback
import app.institute.InstitutePresenter
import app.institute.InstituteView
import app.institute.model.InstituteRequest
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InstitutePresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<InstituteView>(compositeDisposable, localStorage, appEventTracker), InstitutePresenter {

    /**
     * Checks the four required fields in order and reports only the first empty one, so the view
     * shows one error at a time; an empty name and an empty degree yield only the name message.
     * End date and grade are not checked.
     */
    private fun validateInputs(
        instituteName: String,
        fieldOfStudy: String,
        degree: String,
        startDate: String
    ): Boolean {

        if (instituteName.isEmpty()) {
            view?.showError("Institute name can not be empty")
            return false
        }

        if (fieldOfStudy.isEmpty()) {
            view?.showError("Field of study can not be empty")
            return false
        }

        if (degree.isEmpty()) {
            view?.showError("Degree can not be empty")
            return false
        }

        if (startDate.isEmpty()) {
            view?.showError("Starting date can not be empty")
            return false
        }

        // Reached only when every required field is non-empty, so any earlier error shown on the
        // view is removed.
        view?.clearErrors()
        return true
    }

    override fun addInstitute(
        name: String,
        study: String,
        degree: String,
        startDate: String,
        endDate: String,
        grade: String?
    ) {

        // Validation runs before showLoading, so a rejected form never leaves a loading state that
        // no callback would hide.
        if (!validateInputs(name, study, degree, startDate)) return

        view?.showLoading()

        val request = InstituteRequest(
            instituteName = name,
            study = study,
            degree = degree,
            startDate = startDate,
            endDate = endDate,
            grade = grade
        )

        val disposable = coreApiHelper.createInstitute(
            request,
            object : Callback<CommonSubmitResponse> {

                override fun onSuccess(t: CommonSubmitResponse) {
                    view?.hideLoading()
                    view?.onInstituteAdded()
                }

                override fun onError(t: Throwable) {
                    view?.hideLoading()
                    handleError(t)
                }
            }
        )

        // Keeps the subscription in the shared container passed to the base presenter.
        compositeDisposable.add(disposable)


    }

    /**
     * Unlike add and update, sends the id without validation and without a loading state, so
     * neither callback has loading to hide.
     */
    override fun deleteInstitute(id: String) {

        val disposable = coreApiHelper.deleteInstitute(
            id,
            object : Callback<CommonSubmitResponse> {

                override fun onSuccess(t: CommonSubmitResponse) {
                    view?.onInstituteDeleted()
                }

                override fun onError(t: Throwable) {
                    handleError(t)
                }
            }
        )

        compositeDisposable.add(disposable)
    }

    override fun updateInstitute(
        id: String,
        name: String,
        study: String,
        degree: String,
        startDate: String,
        endDate: String,
        grade: String?
    ) {


        if (!validateInputs(name, study, degree, startDate)) return

        view?.showLoading()

        val request = InstituteRequest(
            instituteName = name,
            study = study,
            degree = degree,
            startDate = startDate,
            endDate = endDate,
            grade = grade
        )

        // Update answers with CommonSuccessResponse, whereas create and delete use
        // CommonSubmitResponse.
        val disposable = coreApiHelper.updateInstitute(
            id,
            request,
            object : Callback<CommonSuccessResponse> {

                override fun onSuccess(t: CommonSuccessResponse) {
                    view?.hideLoading()
                    view?.onInstituteUpdated()
                }

                override fun onError(t: Throwable) {
                    view?.hideLoading()
                    handleError(t)
                }
            }
        )

        compositeDisposable.add(disposable)
    }
}
