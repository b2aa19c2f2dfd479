/*
 * Requests the weekly leaderboard through the API service and passes the result to the attached
 * view. The returned disposable joins the shared CompositeDisposable, so it is disposed together
 * with the rest of that set.
 */
package app.ui.core.leaderboard.presenter

import app.callback.Callback
import app.api.ApiService
import app.prefs.Preferences
import app.mvp.base.BasePresenter
import app.leaderboard.LeaderboardView
import app.leaderboard.model.WeeklyLeaderBoard
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LeaderboardPresenter(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService): BasePresenter<LeaderboardView>(compositeDisposable, localStorage, appEventTracker), app.leaderboard.LeaderboardPresenter {

    override fun loadLeaderboard() {

        compositeDisposable.add(coreApiHelper.fetchLeaderboard(object : Callback<WeeklyLeaderBoard>{
            override fun onSuccess(t: WeeklyLeaderBoard) {
                // If the view detached before the response arrived, the result is dropped and
                // loading is never hidden here.
                getView()?.let {
                    it.hideLoading()
                    // hideLoading runs before showLeaderboard, so the list replaces the loading
                    // state rather than appearing under it.
                    it.showLeaderboard(t)
                }
            }

            // Failures are printed and loading is hidden; the view gets no error message.
            override fun onError(t: Throwable) {
                println("getGlobalLeaderBoard "+t.message+" "+t.localizedMessage+" "+t.cause+" "+t.stackTrace+" ")
                getView()?.hideLoading()
            }
        }))
    }
}
