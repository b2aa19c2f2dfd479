package report.account

import app.mvp.base.MvpPresenter

/**
 * Presenter side of the splash's account check for a signed-in user whose level or department is
 * not set yet.
 */
interface ReportAccountView : MvpPresenter<ReportAccountResultView> {
    /**
     * Starts the status request; the outcome arrives on the attached view.
     */
    fun reportAccount()
}
