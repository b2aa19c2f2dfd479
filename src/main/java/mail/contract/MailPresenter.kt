/*
 * Contract for replying to a mail by id and for sending a new mail.
 */
package mail.contract

import app.mvp.base.MvpPresenter

interface MailPresenter : MvpPresenter<MailView> {

    fun sendReply(mailId: String, messageBody: String)

    fun sendMail(receiverId: String, mailSubject: String, mailBody: String)
}
