/*
 * Declares the one callback that hands a fetched mail to the screen.
 */
package app.mail.detail

import app.mail.inbox.model.Mail
import app.mvp.base.MvpView

interface MailDetailView : MvpView {
    fun showMailDetail(position: Int, mail: Mail)
}
