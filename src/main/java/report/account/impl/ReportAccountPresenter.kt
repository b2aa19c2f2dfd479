/*
 * Presenter for the account check. reportAccount fetches the user's status from the ApiService.
 * The subscription goes into the CompositeDisposable held by BasePresenter, and the outcome is
 * passed to the attached view only as success or error; the status data is discarded.
 */
package report.account.impl

import app.analytics.AppEventTracker
import app.api.ApiService
import app.callback.Callback
import app.model.status.UserStatus
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import io.reactivex.rxjava3.disposables.CompositeDisposable
import report.account.ReportAccountResultView
import report.account.ReportAccountView

class ReportAccountPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    val coreApiHelper: ApiService
) : BasePresenter<ReportAccountResultView>(compositeDisposable, localStorage, appEventTracker), ReportAccountView {

    /**
     * Asks the server for the account's status (GET v1/me/status); the view only hears whether
     * the answer came.
     */
    override fun reportAccount() {
        // The returned disposable is added to the composite, so disposing the composite also ends
        // a pending request.
        compositeDisposable.add(coreApiHelper.fetchMyStatus(object : Callback<UserStatus> {
            override fun onSuccess(response: UserStatus) {
                // The safe call drops the result when no view is attached, for example after the
                // screen was closed.
                view?.showSuccess()
            }

            override fun onError(error: Throwable) {
                view?.showError()
            }
        }))
    }
}
