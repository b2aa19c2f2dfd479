/*
 * Operations every view offers presenters: messages and errors by resource or text, a loading
 * indicator, attachment state, unauthorized handling and teardown.
 */
package app.mvp.base

import androidx.annotation.StringRes

interface MvpView {

    fun showMessageRes(@StringRes res: Int)

    fun showErrorRes(@StringRes res: Int)

    fun showErrorMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun isAttached(): Boolean

    fun handleUnauthorized()

    fun onViewDestroyed()

}
