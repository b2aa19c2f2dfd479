package app.leaderboard

import app.leaderboard.model.WeeklyLeaderBoard
import app.mvp.base.MvpView
import java.text.ParseException

/**
 * The leaderboard passed in may be null, and showing it may throw ParseException.
 */
interface LeaderboardView : MvpView {
    @Throws(ParseException::class)
    fun showLeaderboard(leaderboard: WeeklyLeaderBoard?)
}
