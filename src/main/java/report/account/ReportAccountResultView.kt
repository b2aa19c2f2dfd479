package report.account

import app.mvp.base.MvpView

/**
 * Screen that hears whether the account check succeeded.
 */
interface ReportAccountResultView : MvpView {
    /**
     * Called once the status request succeeds; no status data is passed on.
     */
    fun showSuccess()
    /**
     * Called when the status request fails for any reason.
     */
    fun showError()
}
