/*
 * Runs the sign-up screen. It builds a sign-up presenter by hand from the application's dependency
 * component, attaches itself as the presenter's view, and wires touch and click listeners to the
 * form fields and buttons. The presenter then drives the screen back through the SignUpView
 * callbacks: it toggles the error banner and the loading state, and on success it hands the email
 * and token to the OTP verification screen. togglePasswordVisibility switches a password field
 * between masked and plain text and keeps the cursor where it was.
 */
package com.evneto.user.ui.auth.signup.view

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import app.util.ApiService.Companion.getDrawableCompat
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import app.di.AppComponent
import app.ui.common.listeners.DialogUtils
import app.auth.signup.contract.SignUpContract
import app.auth.signup.contract.SignUpView
import app.auth.signup.contract.holder.AppEventTrackerProvider
import app.auth.signup.contract.holder.AuthApiHelperProvider
import app.auth.signup.contract.holder.LocalStorageProvider
import app.auth.signup.contract.holder.SignUpContractHolder
import app.auth.signup.contract.holder.SignUpPresenterFactory
import app.ui.signup.listeners.ConfirmPasswordToggleTouchListener
import app.ui.signup.listeners.LoginClickListener
import app.ui.signup.listeners.PasswordToggleTouchListener
import app.ui.signup.listeners.SignUpClickListener
import app.ui.signup.listeners.TermsOfServiceClickListener
import app.di.common.CompositeDisposableProvider
import app.util.CountHelper
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.otpverification.view.OtpVerificationActivity
import com.evneto.user.ui.base.BaseActivity
import dagger.internal.DoubleCheck
import kotlinx.android.synthetic.main.activity_sign_up.*
import java.util.Objects

class SignUpActivity : BaseActivity(), SignUpView {
    lateinit var mPresenter: SignUpContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        initView()
    }

    private fun initView() {
        // builds the presenter from the app component's dependencies
        val appComponent = KampusApplication.instance.appComponent
        // Throws a NullPointerException straight away if the application has no component yet,
        // before any provider is built from it.
        Objects.requireNonNull(appComponent)
        val signUpModule = SignUpContractHolder()
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        // DoubleCheck memoizes the provider, so every get() on it returns the same disposable
        // container.
        val compositeDisposableProvider = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        val presenterFactory = SignUpPresenterFactory(
                signUpModule,
                compositeDisposableProvider,
                LocalStorageProvider(appComponent),
                AppEventTrackerProvider(appComponent),
                AuthApiHelperProvider(appComponent)
        )
        // The presenter is created and attached before any listener is set, so a tap on sign-up
        // already finds a presenter bound to this view.
        mPresenter = DoubleCheck.provider(presenterFactory).get()
        mPresenter.attachView(this)
        DialogUtils.getAnalyticsLogger().logBasicEvent("sign_up_land")
        passwordEt.setOnTouchListener(PasswordToggleTouchListener(this@SignUpActivity))
        confirmPasswordEt.setOnTouchListener(ConfirmPasswordToggleTouchListener(this@SignUpActivity))
        btnSignUp.setOnClickListener(SignUpClickListener(this))
        signInTv.setOnClickListener(LoginClickListener(this))
        tvTos.setOnClickListener(TermsOfServiceClickListener(this))
        DialogUtils.hideKeyboardOnTouch(this@SignUpActivity, rootLayout)
    }

    override fun onValidationPassed() {
        errorRl.hideView()
    }

    /**
     * The keyboard is hidden first so it does not cover the error banner that is then shown with
     * the message text.
     */
    override fun showError(@StringRes messageRes: Int) {
        hideKeyboard()
        errorRl.showView()
        errorTextView.setText(messageRes)
    }

    /**
     * finish() takes this screen off the back stack, so back on the OTP screen does not return to
     * the filled form. The email and token travel as the "email" and "token" extras.
     */
    override fun onSignUpSuccess(email: String, token: String) {
        finish()
        val intent = Intent(this@SignUpActivity, OtpVerificationActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("token", token)
        startActivity(intent)
    }

    override fun showProgress() {
        // Disabling the button blocks repeat submissions, and clearing its label leaves room for
        // the spinner. hideProgress reverses all four of these steps.
        btnSignUp.isEnabled = false
        btnSignUp.text = ""
        progressCircular.visibility = View.VISIBLE
        loadingLayer.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        btnSignUp.isEnabled = true
        btnSignUp.setText(R.string.sign_up)
        progressCircular.visibility = View.GONE
        loadingLayer.visibility = View.GONE
    }

    fun togglePasswordVisibility(text: AppCompatEditText) {
        // This is true when the field is not in visible-password mode, which means the text is
        // currently masked despite the name. That branch reveals the text.
        val isCurrentlyPasswordVisible = text.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        // Setting inputType can move the cursor, so the selection start is saved and then
        // restored. For example, a cursor at index 4 of "secret1" is still at 4 after the toggle.
        val selection = text.selectionStart
        if (isCurrentlyPasswordVisible) {
            text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableCompat(R.drawable.ic_password_shown), null)
        } else {
            text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableCompat(R.drawable.ic_password_hidden), null)
        }
        text.setSelection(selection)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

}
