/*
 * Base presenter holding the view, the shared disposable bag, preferences and the event tracker.
 * Subclasses add requests to the composite, read the view through getView, and pass failures to
 * handleError. detachView disposes all pending requests and drops the view. A disposed
 * CompositeDisposable also disposes anything added to it later, so requests started after
 * detaching are cancelled at once.
 */
package app.mvp.base

import app.analytics.AppEventTracker
import app.prefs.Preferences
import com.evneto.user.R
import com.evneto.user.data.network.errorparser.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

open class BasePresenter<V : MvpView>(
    protected val compositeDisposable: CompositeDisposable,
    final override val localStorage: Preferences,
    final override val appEventTracker: AppEventTracker
) : MvpPresenter<V> {

    // Hands out the view only while it is still attached
    var view: V? = null
        /**
         * Returns null while the stored view reports that it is not attached, even though a view
         * was set.
         */
        @JvmName("getAttachedView") get() = if (field != null && field?.isAttached() == true) field else null
        private set

    fun getView(): V? = view

    open fun handleError(throwable: Throwable) {
        // With no attached view, the error is neither shown nor recorded.
        val view = getView() ?: return


        // ConnectException and SocketTimeoutException are IOExceptions, so their branches must
        // come before the IOException branch. HTTP 401 goes to unauthorized handling, and other
        // codes show a generic error.
        when (throwable) {
            is ErrorModel -> throwable.message?.let { view.showErrorMessage(it) }
            is ConnectException -> view.showErrorRes(R.string.please_check_your_internet_connection)
            is SocketTimeoutException -> view.showErrorRes(R.string.connection_timeout)
            is IOException -> view.showErrorRes(R.string.please_check_your_internet_connection)
            is HttpException -> if (throwable.code() == 401) view.handleUnauthorized() else view.showErrorRes(
                R.string.error_occurred_label
            )
            else -> view.showErrorRes(R.string.error_occurred_label)
        }

        this.appEventTracker.recordException(throwable)

    }

    override fun attachView(mvpView: V) {
        this.view = mvpView
    }

    override fun detachView() {
        this.compositeDisposable.dispose()
        this.view = null
    }

}
