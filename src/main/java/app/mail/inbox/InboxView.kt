/*
 * Lists the calls the inbox presenter makes on its view: one error method and one result method
 * each for the inbox, sent and reply requests.
 */
package app.mail.inbox

import app.mail.inbox.model.Mail
import app.mvp.base.MvpView
import java.util.ArrayList

interface InboxView : MvpView {
    fun showInboxError()
    fun showSentError()
    fun showReplyError()
    fun showInboxMails(isNewSearch: Boolean, mails: ArrayList<Mail>)
    fun showSentMails(isNewSearch: Boolean, mails: ArrayList<Mail>)
    fun showReplyThread(messageId: Int, mails: ArrayList<Mail>)
}
