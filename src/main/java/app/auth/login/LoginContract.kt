/*
 * Presenter contract for the login screen, with one call taking email and password.
 */
package app.auth.login

import app.mvp.base.MvpPresenter

interface LoginContract : MvpPresenter<LoginView> {
    fun login(email: String, password: String)
}
