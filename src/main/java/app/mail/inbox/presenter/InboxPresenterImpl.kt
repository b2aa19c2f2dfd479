package app.mail.inbox.presenter

import app.api.ApiService
import app.callback.Callback
import app.mail.inbox.InboxPresenter
import app.mail.inbox.InboxView
import app.mail.inbox.model.Mail
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Adds every request to the shared disposable so it is cancelled with the presenter.
 */
class InboxPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<InboxView>(compositeDisposable, localStorage, appEventTracker),
    InboxPresenter {

    override fun searchInbox(search: String?) {
        // Only a null search shows the spinner, so typing a query refreshes silently.
        if (search == null) view?.showLoading()
        compositeDisposable.add(
            coreApiHelper.getInboxMails(search, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    view?.hideLoading()
                    // Null or empty search counts as a new search and rebuilds the list; otherwise
                    // results append as a further page.
                    view?.showInboxMails(search.isNullOrEmpty(), t)
                }

                override fun onError(t: Throwable) {
                    view?.hideLoading()
                    view?.showInboxError()
                }

            })
        )
    }

    override fun searchSentMails(search: String?) {
        // Same rule as the inbox: the spinner shows only for the initial null load.
        if (search == null) view?.showLoading()
        compositeDisposable.add(
            coreApiHelper.getSentMails(search, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    view?.hideLoading()
                    // Empty or null search rebuilds the sent list; a non-empty one appends.
                    view?.showSentMails(search.isNullOrEmpty(), t)
                }

                override fun onError(t: Throwable) {
                    view?.hideLoading()
                    view?.showSentError()
                }

            })
        )
    }

    override fun replyToMail(messageId: Int, text: String) {
        // Reply always shows the spinner, since the user waits for the updated thread.
        view?.showLoading()
        compositeDisposable.add(
            coreApiHelper.replyToMail(messageId, text, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    view?.hideLoading()
                    // Passes the id back so the view knows which thread the returned mails belong
                    // to.
                    view?.showReplyThread(messageId, t)
                }

                override fun onError(t: Throwable) {
                    view?.hideLoading()
                    view?.showReplyError()
                }

            })
        )
    }
}
