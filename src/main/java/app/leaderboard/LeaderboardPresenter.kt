/*
 * Declares the single operation a leaderboard presenter must offer: loading the leaderboard.
 */
package app.leaderboard

import app.mvp.base.MvpPresenter

interface LeaderboardPresenter : MvpPresenter<LeaderboardView> {
    fun loadLeaderboard()
}
