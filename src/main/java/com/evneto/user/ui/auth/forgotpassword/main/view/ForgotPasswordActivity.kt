/*
 * Runs the password reset flow on one screen. It builds a ForgotPasswordPresenter, attaches itself
 * as its view, and starts with an email entry fragment in the fragment container. The presenter
 * then drives the screen through the ForgotPasswordView callbacks, which either swap the fragment
 * shown (email, then OTP with the email passed as an argument) or toggle loading states inside the
 * current fragment. Every fragment is placed with its class simple name as tag, and the loading
 * methods find their fragment by that same tag, so the two must stay in step. The flow ends by
 * opening LoginActivity, after a password change or after too many OTP attempts.
 */
package com.evneto.user.ui.auth.forgotpassword.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import app.util.CountHelper
import app.di.AppComponent
import auth.forgotpassword.ForgotPasswordPresenter
import auth.forgotpassword.ForgotPasswordView
import app.auth.di.provider.AppEventTrackerProvider
import app.auth.di.provider.AuthApiHelperProvider
import app.auth.di.provider.AuthPresenterProvider
import app.auth.di.provider.ForgotPasswordPlaceholder
import app.auth.di.provider.LocalStorageProvider
import app.auth.forgotpassword.listener.BackClickListener
import app.auth.forgotpassword.listener.EmailCallback
import app.auth.forgotpassword.listener.EmailEntryFragment
import app.auth.forgotpassword.listener.OtpCallback
import app.auth.forgotpassword.listener.OtpFragment
import app.auth.forgotpassword.listener.PasswordFragment
import app.di.common.CompositeDisposableProvider
import app.util.ApiService.Companion.startActivityOf
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.util.customview.LoadingButton
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_forgot_password.*
import java.util.Objects
import javax.inject.Provider

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {
    /**
     * Set and attached in onCreate, detached in onDestroy.
     */
    lateinit var mPresenter: ForgotPasswordPresenter
    /**
     * Only assigned in showOtpScreen; enableResendButton and showInvalidOtp read it, so they throw
     * UninitializedPropertyAccessException if called before showOtpScreen has run.
     */
    lateinit var enterOtpFragment: OtpFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val appComponent = KampusApplication.instance.appComponent
        // Throws a NullPointerException at once if the application has no component, before any
        // provider is built from it.
        Objects.requireNonNull(appComponent)
        // Builds the presenter from its providers, each wrapped in a caching provider unless already wrapped
        val presenterModule = ForgotPasswordPlaceholder()
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        val disposableFactory: Provider<CompositeDisposable> = CompositeDisposableProvider(baseModule)
        val disposableProvider: Provider<CompositeDisposable> = if (disposableFactory !is DoubleCheck<*>) DoubleCheck.provider(disposableFactory) else disposableFactory
        val apiHelperProvider = AuthApiHelperProvider(appComponent)
        val localStorageProvider = LocalStorageProvider(appComponent)
        val eventTrackerProvider = AppEventTrackerProvider(appComponent)
        val presenterFactory: Provider<Any?> = AuthPresenterProvider(presenterModule, disposableProvider, localStorageProvider, eventTrackerProvider, apiHelperProvider)
        // The cached provider's get() is called once here and cast, so the factory must yield a
        // ForgotPasswordPresenter or a ClassCastException is thrown.
        mPresenter = (if (presenterFactory !is DoubleCheck<*>) DoubleCheck.provider(presenterFactory) else presenterFactory).get() as ForgotPasswordPresenter
        mPresenter.attachView(this)
        backRl.setOnClickListener(BackClickListener(this))
        val enterEmailFragment = EmailEntryFragment()
        enterEmailFragment.callback = EmailCallback(this@ForgotPasswordActivity)
        // The email step is the starting fragment, and its tag lets showEmailLoading and
        // hideEmailLoading find it.
        showFragment(enterEmailFragment, EmailEntryFragment::class.java.simpleName)
    }

    override fun onDestroy() {
        // Detaches the presenter from this view before the activity's own teardown runs.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onPasswordChanged() {
        startActivityOf(LoginActivity::class.java)
    }

    override fun enableResendButton() {
        // The value 20 is passed unchanged to the current OTP fragment's startResendTimer.
        enterOtpFragment.startResendTimer(20)
    }

    override fun showOtpScreen(email: String) {
        // A new OTP fragment is made on each call, replacing any earlier one; the email goes into
        // its arguments under the key "email", which the fragment keeps across recreation.
        enterOtpFragment = OtpFragment()
        val bundle = Bundle()
        bundle.putString("email", email)
        enterOtpFragment.arguments = bundle
        enterOtpFragment.callback = OtpCallback(this@ForgotPasswordActivity)
        showFragment(enterOtpFragment, OtpFragment::class.java.simpleName)
    }

    override fun showInvalidOtp() {
        // Puts back the same OTP fragment instance made in showOtpScreen rather than a new one.
        showFragment(enterOtpFragment, OtpFragment::class.java.simpleName)
    }

    override fun showTooManyAttempts() {
        val toastMessage = getString(R.string.too_many_otp_attempts)
        this.showErrorMessage(toastMessage)
        val mIntent = Intent(this@ForgotPasswordActivity, LoginActivity::class.java)
        // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both are set and
        // the back stack is cleared.
        mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mIntent)
    }

    override fun showEmailLoading() {
        // The lookup finds the fragment only if showFragment placed it with this simple-name tag;
        // if another fragment is current, the type check fails and nothing changes. When it is
        // found, its view must already exist.
        val emailFragment: Fragment? = supportFragmentManager.findFragmentByTag(EmailEntryFragment::class.java.simpleName)
        if (emailFragment is EmailEntryFragment) {
            // Disables the email field and the button while the request runs; hideEmailLoading
            // undoes exactly these three changes.
            emailFragment.view!!.findViewById<AppCompatEditText>(R.id.emailEt).isEnabled = false
            emailFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).showLoading()
            emailFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).setButtonEnable(false)
        }
    }

    override fun hideEmailLoading() {
        val emailFragment: Fragment? =  supportFragmentManager.findFragmentByTag(EmailEntryFragment::class.java.simpleName)
        if (emailFragment is EmailEntryFragment) {
            emailFragment.view!!.findViewById<AppCompatEditText>(R.id.emailEt).isEnabled = true
            emailFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).hideLoading()
            emailFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).setButtonEnable(true)
        }
    }

    override fun showResendLoading() {
        val otpFragment: Fragment? =  supportFragmentManager.findFragmentByTag(OtpFragment::class.java.simpleName)
        if (otpFragment is OtpFragment) {
            // INVISIBLE keeps the resend text's space in the layout, so nothing shifts while the
            // spinner shows.
            otpFragment.view!!.findViewById<TextView>(R.id.resendCodeTv).visibility = View.INVISIBLE
            otpFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).showLoading()
            otpFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).setButtonEnable(false)
        }
    }

    override fun hideResendLoading() {
        val otpFragment: Fragment? = supportFragmentManager.findFragmentByTag(OtpFragment::class.java.simpleName)
        if (otpFragment is OtpFragment) {
            otpFragment.view!!.findViewById<TextView>(R.id.resendCodeTv).visibility = View.VISIBLE
            otpFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).hideLoading()
            otpFragment.view!!.findViewById<LoadingButton>(R.id.loadingButton).setButtonEnable(true)
        }
    }

    override fun showPasswordLoading() {
        val passwordFragment: Fragment? = supportFragmentManager.findFragmentByTag(PasswordFragment::class.java.simpleName)
        if (passwordFragment is PasswordFragment) {
            // Clears the button text so the progress spinner shows in its place;
            // hidePasswordLoading restores the text from R.string.Verify.
            passwordFragment.view!!.findViewById<TextView>(R.id.btnVerify).text = ""
            passwordFragment.view!!.findViewById<ProgressBar>(R.id.progressCircular).visibility = View.VISIBLE
        }
    }

    override fun hidePasswordLoading() {
        val passwordFragment: Fragment? = supportFragmentManager.findFragmentByTag(PasswordFragment::class.java.simpleName)
        if (passwordFragment is PasswordFragment) {
            passwordFragment.view!!.findViewById<TextView>(R.id.btnVerify).text = passwordFragment.getString(R.string.Verify)
            passwordFragment.view!!.findViewById<ProgressBar>(R.id.progressCircular).visibility = View.GONE
        }
    }

    /**
     * Each call replaces whatever fragment is in R.id.fragmentContainer. No back stack entry is
     * added, so Back does not return to the earlier fragment. commit() schedules the transaction
     * rather than running it at once, so a tag lookup right after a call may not see the new
     * fragment yet.
     */
    fun showFragment(fragment: Fragment, tag: String?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment, tag)
        transaction.commit()
    }
}
