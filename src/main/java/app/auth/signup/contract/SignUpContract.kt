/*
 * Declares the presenter operation for sign-up, taking the form fields and the terms flag.
 */
package app.auth.signup.contract

import app.mvp.base.MvpPresenter

interface SignUpContract : MvpPresenter<SignUpView> {
    fun signUp(fullName: String, email: String, password: String, confirmPassword: String, tosAccepted: Boolean)
}
