/*
 * Presenter contract for the level screen, with one call that loads levels.
 */
package app.auth.level

import app.mvp.base.MvpPresenter

interface LevelContract : MvpPresenter<LevelView> {

    fun fetchLevels()
}
