package app.account.delete

import app.mvp.base.MvpView
import app.profile.ProfileInfo

/**
 * The view must handle both outcomes of logout.
 */
interface AccountDeleteView : MvpView {
    fun showProfile(profileInfo: ProfileInfo)
    fun onLoggedOut()
    fun onLogoutFailed()
}
