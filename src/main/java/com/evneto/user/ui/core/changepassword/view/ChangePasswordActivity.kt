/*
 * Shows a form for changing the account password. onCreate builds the presenter by hand, attaches
 * this activity as its view, shows the cached email, and wires up the three password fields and
 * the save button. Each field gets a text watcher and a touch listener for its show/hide icon. The
 * watcher enables save only when all three fields hold text. The presenter reports each check
 * through the on... callbacks: failures show an error and disable save, onPasswordsValid clears
 * them, and onPasswordChanged closes the screen.
 */
package com.evneto.user.ui.core.changepassword.view

import android.os.Bundle
import android.text.InputType
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import android.widget.EditText

import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity

import app.util.ApiService.Companion.getDrawableCompat
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.auth.password.ChangePasswordPresenter
import app.auth.password.ChangePasswordView
import app.auth.factory.AppEventTrackerFactory
import app.auth.factory.AuthApiHelperFactory
import app.auth.factory.AuthPresenterFactory
import app.auth.factory.PasswordStub
import app.auth.factory.LocalStorageFactory
import app.auth.view.PasswordToggleTouchListener
import app.auth.view.SubmitClickListener
import app.ui.common.listeners.TextWatcherAdapter
import app.util.CountHelper
import dagger.internal.DoubleCheck
import kotlinx.android.synthetic.main.activity_change_password.*

import java.util.Objects

class ChangePasswordActivity : BaseActivity(), ChangePasswordView {

    lateinit var mPresenter: ChangePasswordPresenter

    /**
     * Each failure callback follows the same pattern: show tvError with its own message and
     * disable save. Save is enabled again only by onPasswordsValid or by the next text change that
     * leaves all three fields filled.
     */
    override fun onConfirmPasswordTooShort() {
        tvError.showView()
        tvError.text = getString(R.string.confirm_password_short)
        tvSave.isEnabled = false
    }

    override fun onPasswordsValid() {
        tvError.hideView()
        tvSave.isEnabled = true
    }

    override fun onSamePassword() {
        tvError.showView()
        tvError.text = getString(R.string.passwords_must_be_different)
        tvSave.isEnabled = false
    }

    override fun onPasswordMismatch() {
        tvError.showView()
        tvError.text = getString(R.string.new_passwords_mismatch)
        tvSave.isEnabled = false
    }

    override fun onNewPasswordTooShort() {
        tvError.showView()
        tvError.text = getString(R.string.new_password_short)
        tvSave.isEnabled = false
    }

    /**
     * Focus moves to the current password field because this error concerns the old password.
     */
    override fun onUnauthorized() {
        tvError.showView()
        tvError.text = getString(R.string.old_password_mismatch)
        etCurrentPassword.requestFocus()
        tvSave.isEnabled = false
    }

    override fun onCurrentPasswordTooShort() {
        tvError.showView()
        tvError.text = getString(R.string.current_password_short)
        tvSave.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // The presenter graph is assembled by hand; shared providers are scoped through DoubleCheck
        val appComponent = KampusApplication.instance.appComponent
        // Throws at once if the component is null, before any factory is given it.
        Objects.requireNonNull(appComponent)
        val module = PasswordStub()
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        val disposableProvider = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        mPresenter = DoubleCheck.provider(
            AuthPresenterFactory(
                module,
                disposableProvider,
                LocalStorageFactory(appComponent),
                AppEventTrackerFactory(appComponent),
                AuthApiHelperFactory(appComponent)
            )
        ).get()

        mPresenter.attachView(this)

        setupToolbar(toolbar, R.string.privacy)

        // The email comes from the cached store and is only displayed; it is not editable here.
        tvEmailValue.text = KampusApplication.instance.appComponent.cacheStore.userEmail

        etCurrentPassword.apply { setupPasswordField(this) }
        etNewPassword.apply { setupPasswordField(this) }
        etConfirmPassword.apply { setupPasswordField(this) }

        tvSave.setOnClickListener(SubmitClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Wires one field: it restores the icon state if the field already holds text, then adds the
     * watcher and the touch listener. isToggled is true only when inputType equals the visible
     * combination. TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) already contains the 0x80 bit of
     * TYPE_TEXT_VARIATION_PASSWORD, so that combination is 0x91. The hidden combination in
     * togglePasswordVisibility is 0x81.
     */
    fun setupPasswordField(editText: EditText) {
        with(editText) {
            if (text.toString().isNotEmpty()){
                val isToggled = inputType == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                togglePasswordVisibility(this, isToggled)
            }
            addTextChangedListener(object: TextWatcherAdapter(){
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) {
                        // Nothing typed, so the visibility toggle icon is removed
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        val confirmPassword = etConfirmPassword.text
                        val currentPassword = etCurrentPassword.text
                        val newPassword = etNewPassword.text
                        // Save is enabled only when all three fields hold text; e.g. if two fields
                        // are filled and one is empty, save stays disabled.
                        tvSave.isEnabled = !confirmPassword.isNullOrEmpty() && !currentPassword.isNullOrEmpty() && !newPassword.isNullOrEmpty()
                        // Reads the field's current input type, so the call keeps the same visible
                        // or hidden state. Its effect is to put back the icon that was removed
                        // while the field was empty.
                        val isToggled = inputType == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                                TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        togglePasswordVisibility(editText, isToggled)
                    }
                }
            })

            // The listener gets both the field and the activity, so a touch can call back into
            // togglePasswordVisibility-style handling here.
            setOnTouchListener(PasswordToggleTouchListener(this, this@ChangePasswordActivity))
        }
    }

    /**
     * Switches one field between the visible (0x91) and hidden (0x81) input types and sets the
     * matching end-side icon.
     */
    fun togglePasswordVisibility(editText: EditText, isToggled: Boolean) {
        with(editText) {
            // Changing the input type can move the cursor, so its position is saved here and
            // restored at the end.
            val position = selectionStart
            if (isToggled) {
                setInputType(TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getDrawableCompat(R.drawable.ic_password_shown), null)
            } else {
                setInputType(
                    TYPE_TEXT_VARIATION_PASSWORD
                            or TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getDrawableCompat(R.drawable.ic_password_hidden), null)
            }
            setSelection(position)
        }
    }

    /**
     * The success text is shown through the same message method used for errors, and then the
     * screen closes.
     */
    override fun onPasswordChanged(success: String) {
        hideLoading()
        showErrorMessage(success)
        finish()
    }
}
