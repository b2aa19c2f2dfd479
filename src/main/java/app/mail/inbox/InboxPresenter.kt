/*
 * Declares the inbox presenter's three calls: two mailbox searches and one reply.
 */
package app.mail.inbox

import app.mvp.base.MvpPresenter

interface InboxPresenter : MvpPresenter<InboxView> {
    fun searchInbox(search: String?)
    fun searchSentMails(search: String?)
    fun replyToMail(messageId: Int, text: String)
}
