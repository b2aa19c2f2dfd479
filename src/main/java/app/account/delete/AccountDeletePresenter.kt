/*
 * Declares the account screen's presenter operations: profile loading, logout and feedback.
 */
package app.account.delete

import app.mvp.base.MvpPresenter

interface AccountDeletePresenter : MvpPresenter<AccountDeleteView> {
    fun loadProfile()
    fun logout(secureId: String)
    fun submitFeedback(feedback: String)
}
