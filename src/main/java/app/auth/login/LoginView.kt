package app.auth.login

/**
 * Screen contract the login presenter drives; each call only changes what the screen shows or
 * where it goes.
 */
interface LoginView {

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
