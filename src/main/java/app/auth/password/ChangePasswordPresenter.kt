/*
 * Contract for changing a password, with a view to report each outcome to.
 */
package app.auth.password

import app.mvp.base.MvpPresenter

interface ChangePasswordPresenter : MvpPresenter<ChangePasswordView> {

    fun changePassword(currentPassword: String, newPassword: String,
                       confirmPassword: String)

}
