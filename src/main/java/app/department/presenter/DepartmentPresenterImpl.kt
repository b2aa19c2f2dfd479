/*
 * Drives the department screen by sending each user action to ApiService and reporting the outcome
 * to the attached DepartmentView. Every method makes one ApiService call with a Callback and adds
 * the returned disposable to the CompositeDisposable shared through BasePresenter. Successful
 * selection and update write userLevel and userDept into Preferences. Callbacks read the view
 * through view?. because it may have been detached by the time a response arrives. Search is the
 * exception: it uses SearchCallback, which keeps the view it was given.
 */
package app.department.presenter

import app.api.ApiService
import app.callback.Callback
import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.department.request.TorviLinRequest
import app.department.view.DepartmentPresenter
import app.department.view.DepartmentView
import app.feedback.model.FeedbackRequest
import app.model.dto.CampusUpgradeRequest
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class DepartmentPresenterImpl @Inject constructor(compositeDisposable: CompositeDisposable,
                                                  localStorage: Preferences,
                                                  appEventTracker: AppEventTracker,
                                                  private val coreApiHelper: ApiService) :
        BasePresenter<DepartmentView>(compositeDisposable, localStorage, appEventTracker), DepartmentPresenter {

    /**
     * On success, loading is hidden before the list is shown. If the view is null when either
     * callback runs, nothing happens at all, and on failure handleError is also skipped.
     */
    override fun loadDepartments(parentId: Int) {
        view?.showLoading()
        compositeDisposable.add(coreApiHelper.fetchDepartmentList(parentId,object :Callback<List<DepartmentSelectItem>>{
            override fun onSuccess(departmentSelectItems: List<DepartmentSelectItem>) {

                view?.let {
                    it.hideLoading()
                    it.showDepartments(departmentSelectItems)
                }

            }

            override fun onError(t: Throwable) {
                view?.let {
                    it.hideLoading()
                    handleError(t)
                }
            }

        }))

    }

    /**
     * The search starts only when a view is attached. SearchCallback holds that view object, so
     * results go to it even if the presenter's view changes afterwards.
     */
    override fun searchDepartments(parentId: Int, keyword: String) {
        view?.let {
            view?.showLoading()
            compositeDisposable.add(coreApiHelper.searchDepartments(parentId,keyword,SearchCallback(it)))
        }
    }


    /**
     * Only the department id goes into the request body, and userLevel is stored locally once the
     * call succeeds. Preferences are written before onSelectionFinished so the view sees the new
     * values. They are written only while a view is attached.
     */
    override fun selectDepartment(userLevel: Int, id: Int) {
        view?.showLoading()
        val torviLinRequest = TorviLinRequest(id);
        compositeDisposable.add(coreApiHelper.selectDepartment(torviLinRequest,object :Callback<CommonSuccessResponse>{
            override fun onSuccess(t: CommonSuccessResponse) {
                view?.let {

                    appEventTracker.logBasicEvent("department_selection_complete")
                    it.hideLoading()
                    localStorage.let {
                        it.userLevel = userLevel
                        it.userDept = id
                    }
                    it.onSelectionFinished()

                }
            }

            override fun onError(t: Throwable) {
                view?.let {
                    it.hideLoading()
                    handleError(t)
                }
            }

        }))

    }

    /**
     * No loading indicator is shown here. Unlike selectDepartment, Preferences are updated even
     * when the view is null. The write comes after onDepartmentSelected is called.
     */
    override fun updateDepartment(userLevel: Int, id: Int) {
        val campusUpgradeRequest = CampusUpgradeRequest(userLevel, id)
        compositeDisposable.add(coreApiHelper.submitCampusUpgrade(campusUpgradeRequest,object :Callback<CommonSuccessResponse>{
            override fun onSuccess(t: CommonSuccessResponse) {
                view?.onDepartmentSelected()
                localStorage.let {
                    it.userLevel = userLevel
                    it.userDept = id
                }
            }

            override fun onError(t: Throwable) {
                view?.onUpdateError()
            }

        }))
    }

    /**
     * No department is created directly; the name goes out as a feedback message with a fixed
     * prefix. For example, "Physics" becomes "**new department request: Physics".
     */
    override fun addDepartment(departmentName: String) {
        compositeDisposable.add(coreApiHelper.submitFeedback(FeedbackRequest("**new department request: $departmentName"),object :Callback<CommonSuccessResponse>{
            override fun onSuccess(t: CommonSuccessResponse) {
                view?.onNewDepartmentAdded()
            }

            override fun onError(t: Throwable) {
                // Unlike the other error paths, this one calls handleError whether or not a view
                // is attached.
                handleError(t)
            }

        }))
    }


    /**
     * An empty result list shows the empty state, and any other list is shown as search results.
     * Loading is hidden in both cases. An error also ends in the empty state.
     */
    class SearchCallback(private val departmentView: DepartmentView) : Callback<List<DepartmentChild>> {
        override fun onSuccess(t: List<DepartmentChild>) {
            if (t.isEmpty())
                departmentView.showEmptyState()
            else
                departmentView.showSearchResults(t)
            departmentView.hideLoading()
        }

        override fun onError(t: Throwable) {
            departmentView.hideLoading()
            departmentView.showEmptyState()
        }

    }

}
