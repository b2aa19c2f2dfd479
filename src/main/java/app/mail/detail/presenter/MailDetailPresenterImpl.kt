/*
 * Implements the mail detail presenter with two ApiService calls whose disposables join the shared
 * compositeDisposable. Only flagMessage reports back to the view, while the request made by
 * deleteMail discards its outcome.
 */
package app.mail.detail.presenter

import app.analytics.AppEventTracker
import app.api.ApiService
import app.callback.Callback
import app.mail.detail.MailDetailPresenter
import app.mail.detail.MailDetailView
import app.mail.inbox.model.Mail
import app.mail.inbox.model.MailSeenRequest
import app.model.dto.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MailDetailPresenterImpl(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        private val coreApiHelper: ApiService
) : BasePresenter<MailDetailView>(compositeDisposable, localStorage, appEventTracker), MailDetailPresenter {

    /**
     * Sends a MailSeenRequest for mailId, and NoOpMailCallback ignores both success and failure.
     */
    override fun deleteMail(mailId: String) {
        coreApiHelper.markMailSeen(MailSeenRequest(mailId), NoOpMailCallback())
                .also { compositeDisposable.add(it) }
    }

    override fun flagMessage(position: Int, mailId: String) {
        // The position goes out with the request and is passed back unchanged to showMailDetail
        // together with the fetched Mail.
        coreApiHelper.fetchMailById(mailId, position, object : Callback<Mail> {
            override fun onSuccess(response: Mail) {
                getView()?.showMailDetail(position, response)
            }

            override fun onError(t: Throwable) {
            }
        }).also { compositeDisposable.add(it) }
    }

    class NoOpMailCallback : Callback<CommonSuccessResponse> {
        override fun onSuccess(response: CommonSuccessResponse) {}

        override fun onError(t: Throwable) {}
    }
}
