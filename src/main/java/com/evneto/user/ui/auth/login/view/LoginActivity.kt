/*
 * Login screen that builds its presenter from the application component, attaches itself as the
 * view and hands each input listener a reference to the activity. The presenter then calls the
 * LoginView methods to show one error at a time in the shared error text, to enter or leave the
 * loading state, or to navigate away. The password field's visibility toggle changes both the
 * input type and the trailing icon. A global layout listener is added in onCreate and removed in
 * onDestroy, alongside presenter attach and detach.
 */
package com.evneto.user.ui.auth.login.view

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import app.auth.login.LoginContract
import app.auth.login.LoginView
import app.auth.login.util.LoginPresenterFactory
import app.auth.login.util.LoginDefaults
import app.auth.login.watcher.ForgotPasswordClickListener
import app.auth.login.watcher.KeyboardLayoutListener
import app.auth.login.watcher.LoginClickListener
import app.auth.login.watcher.LoginEditorActionListener
import app.auth.login.watcher.PasswordTextWatcher
import app.auth.login.watcher.PasswordVisibilityTouchListener
import app.auth.login.watcher.SignUpClickListener
import app.util.ApiService.Companion.getDrawableCompat
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import app.util.ApiService.Companion.startActivityOf
import app.util.CountHelper
import app.di.AppComponent
import app.ui.common.listeners.DialogUtils
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.home.view.HomeActivity
import app.di.common.CompositeDisposableProvider
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginView {

    lateinit var mPresenter: LoginContract
    @JvmField var keyboardVisible = false
    
    // Created once with the activity so the exact same instance can be removed in onDestroy;
    // removal needs the instance that was added.
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardLayoutListener(this)

    override fun showInvalidCredentials() {
        // All error methods share errorTextView, so each new message replaces the previous one.
        errorTextView.setText(R.string.msg_invalid_credential)
        errorTextView.visibility = View.VISIBLE
    }

    override fun showPasswordError() {
        errorTextView.showView()
        errorTextView.text = getString(R.string.please_enter_valid_password)
    }

    // Hides the soft keyboard first so the loading overlay is not covered.
    override fun showLoading2() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Disabling the button blocks repeat submits while a request runs, and clearing its label
        // leaves room for the spinner; hideLoading2 restores both.
        btnLogin.isEnabled = false
        btnLogin.text = ""
        progressCircular.visibility = View.VISIBLE
        loadingLayer.visibility = View.VISIBLE
    }

    override fun hideLoading2() {
        btnLogin.isEnabled = true
        btnLogin.setText(R.string.sign_in)
        progressCircular.visibility = View.GONE
        loadingLayer.visibility = View.GONE
    }

    override fun showInvalidEmail() {
        errorTextView.showView()
        errorTextView.text = getString(R.string.please_enter_valid_email_address)
    }

    override fun clearPasswordError() {
        errorTextView.hideView()
    }

    override fun navigateToLevelSelection() {
        startActivityOf(LevelSelectionActivity::class.java)
        // Finishing removes the login screen from the back stack, so Back from the next screen
        // does not return here; navigateToHome works the same way.
        finish()
    }

    override fun navigateToHome() {
        startActivityOf(HomeActivity::class.java)
        finish()
    }

    override fun showUserNotFound() {
        errorTextView.text = getString(R.string.user_not_found)
        errorTextView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val appComponent = KampusApplication.instance.appComponent
        mPresenter = LoginPresenterFactory(
            LoginDefaults(),
            CompositeDisposableProvider(CountHelper.createBaseModule(appComponent, AppComponent::class.java)),
            app.auth.login.util.LocalStorageProvider(appComponent),
            app.auth.login.util.EventTrackerProvider(appComponent),
            app.auth.login.util.AuthApiHelperProvider(appComponent)
        ).get()
        // Attached before any listener is wired, so a click handler that reaches the presenter
        // finds a view already set.
        mPresenter.attachView(this)
        
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        DialogUtils.getAnalyticsLogger().logBasicEvent("sign_in_land")

        // When the field already holds text at creation, the current visibility is reapplied so
        // the icon matches the input type.
        if (passwordEt.text.toString().isNotEmpty()) {
            setPasswordVisible(isPasswordVisible())
        }

        passwordEt.addTextChangedListener(PasswordTextWatcher(this))
        passwordEt.setOnTouchListener(PasswordVisibilityTouchListener(this))
        signUpTv.setOnClickListener(SignUpClickListener(this))
        btnLogin.setOnClickListener(LoginClickListener(this))
        passwordEt.setOnEditorActionListener(LoginEditorActionListener(this))
        forgotPasswordTv.setOnClickListener(ForgotPasswordClickListener(this))

        DialogUtils.hideKeyboardOnTouch(this, rootLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with attachView in onCreate so the presenter holds no view after destruction.
        mPresenter.detachView()
        rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun isPasswordVisible(): Boolean {
        // Exact comparison: this is true only when the input type equals the text-class plus
        // visible-password flags, and any extra flag makes it false.
        return passwordEt.inputType == InputType.TYPE_CLASS_TEXT or 
               InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    fun setPasswordVisible(visible: Boolean) {
        // The cursor position is saved because changing inputType can move it, then restored at
        // the end.
        val selection = passwordEt.selectionStart
        if (visible) {
            passwordEt.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            passwordEt.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getDrawableCompat(R.drawable.ic_password_shown), null
            )
        } else {
            passwordEt.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            passwordEt.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getDrawableCompat(R.drawable.ic_password_hidden), null
            )
        }
        passwordEt.setSelection(selection)
    }

    companion object {
        const val initialState = 0
    }
}
