/*
 * View contract the level presenter drives, receiving the fetched levels for display.
 */
package app.auth.level

import app.auth.level.model.Level
import app.mvp.base.MvpView

interface LevelView : MvpView {

    fun showLevels(levels: ArrayList<Level>)
}
