package app.account.delete

import app.mvp.base.MvpView
import app.profile.ProfileInfo

/**
 * The view must handle both outcomes of confirmDeletion.
 */
interface AccountDeleteView : MvpView {
    fun showDeletionInfo(profileInfo: ProfileInfo)
    fun onDeleted()
    fun onDeleteFailed()
}
