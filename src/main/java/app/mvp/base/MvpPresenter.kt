/*
 * Presenter contract that exposes preferences and the event tracker and attaches or detaches a
 * typed view.
 */
package app.mvp.base

import app.analytics.AppEventTracker
import app.prefs.Preferences

interface MvpPresenter<V : MvpView> {

    val localStorage: Preferences
    val appEventTracker: AppEventTracker

    fun attachView(mvpView: V)

    fun detachView()

}
