/*
 * Callbacks for a successful send and for a 403 response.
 */
package mail.contract

import app.mvp.base.MvpView

interface MailView : MvpView {

    fun onMailSent()
    fun onForbidden()
}
