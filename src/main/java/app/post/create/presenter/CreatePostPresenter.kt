/*
 * Requests user counts for the selected departments through the API service and passes the
 * result's userCount to the attached view through onPostCreated. The request's disposable is added
 * to the shared CompositeDisposable, so disposing that container cancels the request. Errors are
 * swallowed, so the view receives no call when the request fails.
 */
package app.post.create.presenter

import app.api.ApiService
import app.callback.Callback
import app.model.dto.UserCount
import app.mvp.base.BasePresenter
import app.post.create.CreatePostDepartmentsView
import app.post.create.CreatePostView
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CreatePostPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<CreatePostView>(compositeDisposable, localStorage, appEventTracker),
    CreatePostDepartmentsView {

    override fun selectDepartments(selectedDepartmentIds: ArrayList<Int>) {
        compositeDisposable.add(coreApiHelper.fetchDepartmentUserCounts(selectedDepartmentIds, object : Callback<UserCount> {
            override fun onError(throwable: Throwable) {
                // Failures are ignored here
            }

            override fun onSuccess(data: UserCount) {
                // getView() can be null once the view has detached, and in that case the result is
                // dropped.
                getView()?.onPostCreated(data.userCount)
            }
        }))
    }
}
