/*
 * Runs the inbox network requests and passes each outcome to the attached view. Each method gives
 * ApiService a Callback and adds the returned disposable to the CompositeDisposable handed to
 * BasePresenter. When a request completes, the method hides loading and then shows either the
 * results or the matching error. Every view call goes through getView()?, so a result that arrives
 * with no view attached is dropped. searchInbox fetches sent messages but reports them through
 * showInboxMails, and searchSentMails does the reverse with received messages.
 */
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

class InboxPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<InboxView>(compositeDisposable, localStorage, appEventTracker),
    InboxPresenter {

    /**
     * Only a null search shows the spinner, while both null and an empty string count as a new
     * search. For example, null gives a spinner and isNewSearch true, "" gives isNewSearch true
     * with no spinner, and "abc" gives neither.
     */
    override fun searchInbox(search: String?) {
        if (search == null) getView()?.showLoading()
        compositeDisposable.add(
            // The sent mailbox: MailHomeFragment shows these in its second tab.
            coreApiHelper.fetchSentMessages(search, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    getView()?.hideLoading()
                    getView()?.showInboxMails(search.isNullOrEmpty(), t)
                }

                override fun onError(t: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showInboxError()
                }

            })
        )
    }

    /**
     * Follows the same loading and isNewSearch rules as searchInbox, but results go to
     * showSentMails and failures go to showSentError.
     */
    override fun searchSentMails(search: String?) {
        if (search == null) getView()?.showLoading()
        compositeDisposable.add(
            // The received mailbox: MailHomeFragment shows these in its first (inbox) tab.
            coreApiHelper.fetchReceivedMessages(search, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    getView()?.hideLoading()
                    getView()?.showSentMails(search.isNullOrEmpty(), t)
                }

                override fun onError(t: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showSentError()
                }

            })
        )
    }

    /**
     * Always shows the spinner, then sends messageId and text through searchMessages and passes
     * the returned conversations to showReplyThread with that same messageId.
     */
    override fun replyToMail(messageId: Int, text: String) {
        getView()?.showLoading()
        compositeDisposable.add(
            coreApiHelper.searchMessages(messageId, text, object : Callback<ArrayList<Mail>> {
                override fun onSuccess(t: ArrayList<Mail>) {
                    getView()?.hideLoading()
                    getView()?.showReplyThread(messageId, t)
                }

                override fun onError(t: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showReplyError()
                }

            })
        )
    }
}
