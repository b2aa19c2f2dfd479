/*
 * Declares mail detail presenter operations, each keyed by a mail id string.
 */
package app.mail.detail

import app.mvp.base.MvpPresenter

interface MailDetailPresenter : MvpPresenter<MailDetailView> {
    fun deleteMail(mailId: String)
    fun flagMessage(position: Int, mailId: String)
}
