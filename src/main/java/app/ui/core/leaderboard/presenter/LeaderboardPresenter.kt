package app.ui.core.leaderboard.presenter

import app.callback.Callback
import app.api.ApiService
import app.prefs.Preferences
import app.mvp.base.BasePresenter
import app.leaderboard.LeaderboardView
import app.leaderboard.model.WeeklyLeaderBoard
import app.analytics.AppEventTracker

/**
 * Presenter for the leaderboard screen; requests are added to the shared disposable container so
 * they end with the presenter.
 */
class LeaderboardPresenter(
    compositeDisposable: g.a.a.c.a,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService): BasePresenter<LeaderboardView>(compositeDisposable, localStorage, appEventTracker), app.ui.core.leaderboard.LeaderboardPresenter {

    override fun loadLeaderboard() {

        compositeDisposable.c(coreApiHelper.getGlobalLeaderboard(object : Callback<WeeklyLeaderBoard>{
            override fun onSuccess(t: WeeklyLeaderBoard) {
                // The view may already be detached when the response arrives, so a null view skips
                // the update.
                view?.let {
                    it.hideLoading()
                    it.showLeaderboard(t)
                }
            }

            // Failures are only printed; loading is not hidden here and the view gets no error.
            override fun onError(t: Throwable) {
                println("getGlobalLeaderBoard "+t.message+" "+t.localizedMessage+" "+t.cause+" "+t.stackTrace+" ")
            }
        }))
    }
}
