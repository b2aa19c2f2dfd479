package app.leaderboard

import app.leaderboard.model.WeeklyLeaderBoard
import app.mvp.base.MvpView
import java.text.ParseException

/**
 * Showing the leaderboard may throw ParseException.
 */
interface LeaderboardView : MvpView {
    @Throws(ParseException::class)
    fun showLeaderboard(leaderboard: WeeklyLeaderBoard)
}
