/*
 * Fetches department groups through the API service and passes them to the attached view, which
 * the base presenter holds. Both loads follow the same path: start the request with a callback,
 * hide loading on either outcome, then hand the data to the view on success or the error to
 * handleError on failure. Each returned disposable goes into the shared composite so that pending
 * requests can be disposed together.
 */
package app.department.list.presenter

import app.api.ApiService
import app.callback.Callback
import app.department.list.DepartmentPresenter
import app.department.list.DepartmentView
import app.mvp.base.BasePresenter
import app.post.topic.model.PostDepartmentGroup
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DepartmentPresenterImpl(compositeDisposable: CompositeDisposable, localStorage: Preferences,
                              appEventTracker: AppEventTracker,
                              private val coreApiHelper: ApiService) :
    BasePresenter<DepartmentView>(compositeDisposable, localStorage, appEventTracker),
    DepartmentPresenter {

    override fun loadDepartments() {

        var disposable = coreApiHelper.fetchAllDepartments(object : Callback<ArrayList<PostDepartmentGroup>> {
            override fun onSuccess(data: ArrayList<PostDepartmentGroup>) {
                // The view may be detached by the time the reply arrives; in that case both view
                // calls are skipped.
                view?.let {
                    it.hideLoading()
                    it.showDepartments(data)
                }
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                handleError(e)
            }
        })

        compositeDisposable.add(disposable)
    }

    override fun loadPage(page: Int) {
        val disposable = coreApiHelper.fetchPostDepartment(page, object : Callback<ArrayList<PostDepartmentGroup>> {
            override fun onSuccess(data: ArrayList<PostDepartmentGroup>) {
                view?.hideLoading()
                view?.appendDepartments(data)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                handleError(e)
            }

        })

        compositeDisposable.add(disposable)
    }

}
