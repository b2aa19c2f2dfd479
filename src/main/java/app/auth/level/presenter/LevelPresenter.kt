/*
 * Loads the level list for the level view. fetchLevels shows loading, asks the API helper for the
 * list and adds the returned disposable to compositeDisposable. On success the view hides loading
 * and receives the list. On error the view hides loading and the error goes to the base
 * handleError. A detached view skips these updates, and in the error case it also skips
 * handleError.
 */
package app.auth.level.presenter

import app.api.ApiService
import app.auth.level.LevelContract
import app.auth.level.LevelView
import app.auth.level.model.Level
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LevelPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    val apiHelper: ApiService
) : BasePresenter<LevelView>(compositeDisposable, localStorage, appEventTracker), LevelContract {

    override fun fetchLevels() {
        view?.showLoading()
        compositeDisposable.add(apiHelper.fetchLevelList(object : Callback<ArrayList<Level>> {
            override fun onSuccess(response: ArrayList<Level>) {
                view?.hideLoading()
                view?.showLevels(response)
            }

            override fun onError(error: Throwable) {
                view?.let {
                    it.hideLoading()
                    handleError(error)
                }
            }
        }))
    }
}
