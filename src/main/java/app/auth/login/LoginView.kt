package app.auth.login

import app.mvp.base.MvpView

/**
 * Screen contract the login presenter drives; each call only changes what the screen shows or
 * where it goes. showLoading2/hideLoading2 are the loading calls this login flow uses.
 */
interface LoginView : MvpView {

    fun showInvalidCredentials()

    fun showPasswordError()

    fun showLoading2()

    fun hideLoading2()

    fun showInvalidEmail()

    fun clearPasswordError()

    fun navigateToLevelSelection()

    fun navigateToHome()

    fun showUserNotFound()
}
