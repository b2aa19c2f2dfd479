/*
 * Callbacks the presenter invokes to report results, validation errors and cleared errors.
 */
package app.institute

import app.mvp.base.MvpView

interface InstituteView : MvpView {
    fun onInstituteAdded()
    fun clearErrors()
    fun onInstituteDeleted()
    fun showError(message: String)
    fun onInstituteUpdated()
}
