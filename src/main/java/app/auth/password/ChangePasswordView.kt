/*
 * Callbacks a password change reports through: one per validation failure, one for valid input,
 * then success or rejection.
 */
package app.auth.password

import app.mvp.base.MvpView

interface ChangePasswordView : MvpView {

    fun onCurrentPasswordTooShort()

    fun onNewPasswordTooShort()

    fun onConfirmPasswordTooShort()

    fun onPasswordMismatch()

    fun onSamePassword()

    fun onPasswordsValid()

    fun onPasswordChanged(message: String)

    fun onUnauthorized()

}
