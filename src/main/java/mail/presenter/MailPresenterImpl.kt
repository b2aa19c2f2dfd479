/*
 * Sends replies and new mails through the API service, builds the request objects from the
 * caller's strings and adds each call to the shared CompositeDisposable. On success both calls end
 * in onMailSent. On failure handleError turns the throwable into a message, an unauthorized or
 * forbidden callback, or a generic error, then records it.
 */
package mail.presenter

import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.callback.Callback
import app.api.ApiService
import app.prefs.Preferences
import app.mvp.base.BasePresenter
import mail.contract.MailPresenter
import mail.contract.MailView
import mail.request.CreateMailRequest
import mail.request.ReplyMailRequest
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

class MailPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService): BasePresenter<MailView>(compositeDisposable, localStorage, appEventTracker), MailPresenter {

    override fun sendReply(mailId: String, messageBody: String) {
        compositeDisposable.add(
            coreApiHelper.sendReplyMessage(
                ReplyMailRequest(mailId, messageBody),
                object : Callback<CommonSuccessResponse> {
                    override fun onSuccess(t: CommonSuccessResponse) {
                        // A reply and a new mail end in the same callback, so the view cannot tell
                        // them apart.
                        getView()?.onMailSent()
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }
                }
            )
        )
    }

    override fun handleError(e: Throwable) {
        // With no view attached, the method returns before recording, so the error is neither
        // shown nor tracked.
        val mailView = getView() ?: return
        // ConnectException and SocketTimeoutException are IOException subclasses, so their
        // branches must stay above the IOException branch; otherwise a timeout would show the
        // internet-connection message.
        when (e) {
            is ErrorModel -> {
                // A server error without a message shows nothing but is still recorded below.
                e.message?.let { message ->
                    mailView.showErrorMessage(message)
                }
            }
            is ConnectException -> {
                mailView.showErrorRes(R.string.please_check_your_internet_connection)
            }
            is SocketTimeoutException -> {
                mailView.showErrorRes(R.string.connection_timeout)
            }
            is IOException -> {
                mailView.showErrorRes(R.string.please_check_your_internet_connection)
            }
            is HttpException -> {
                // For example, 401 calls handleUnauthorized, 403 calls onForbidden, and 500 falls
                // through to the generic error.
                when(e.code()){
                    401 -> mailView.handleUnauthorized()
                    403 -> mailView.onForbidden()
                    else -> {
                        mailView.showErrorRes(R.string.error_occurred_label)
                    }
                }
            }
            else -> {
                mailView.showErrorRes(R.string.error_occurred_label)
            }
        }
        appEventTracker.recordException(e)
    }

    override fun sendMail(receiverId: String, mailSubject: String, mailBody: String) {
        compositeDisposable.add(
            coreApiHelper.createMail(
                CreateMailRequest(receiverId, mailSubject, mailBody),
                object : Callback<CommonSubmitResponse> {
                    override fun onSuccess(t: CommonSubmitResponse) {
                        getView()?.onMailSent()
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }
                }
            )
        )
    }
}
