/*
 * OTP entry screen that reads the email and token from the launching intent, shows an instruction
 * built from the email, and wires the pin watcher and the resend and verify listeners to the
 * activity. A 60-second countdown keeps resend disabled until it ends. The presenter drives the
 * screen through showProgress and hideProgress, and through onOtpSent, which stores the new token
 * and restarts the countdown. It also ends the flow with closeScreen, which opens level selection,
 * or with showTooManyAttempts, which returns to a fresh login task. The timer is cancelled and the
 * presenter detached on destroy.
 */
package com.evneto.user.ui.auth.otpverification.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import app.auth.otp.contract.OtpContract
import app.auth.otp.contract.OtpView
import app.auth.otp.contract.holder.OtpContractHolder
import app.auth.otp.contract.holder.OtpPresenterFactory
import app.auth.otp.contract.holder.OtpEventTrackerProvider
import app.auth.otp.contract.holder.OtpAuthApiHelperProvider
import app.auth.otp.contract.holder.OtpLocalStorageProvider
import app.auth.otp.watcher.OtpResendClickListener
import app.auth.otp.watcher.OtpVerifyClickListener
import app.auth.otp.watcher.OtpTextWatcher
import app.util.ApiService.Companion.startActivityOf
import app.util.CountHelper
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import com.chaos.view.PinView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity
import com.evneto.user.ui.auth.login.view.LoginActivity
import com.evneto.user.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_otp_verification.*
import java.util.concurrent.TimeUnit

/**
 * OTP Verification Activity.
 */
class OtpVerificationActivity : BaseActivity(), OtpView {

    lateinit var mPresenter: OtpContract
    var resendTimer: CountDownTimer? = null
    /**
     * Starts as the intent extra and is replaced each time onOtpSent delivers a new one.
     */
    @JvmField var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)

        val appComponent = KampusApplication.instance.appComponent
        mPresenter = OtpPresenterFactory(
            OtpContractHolder(),
            CompositeDisposableProvider(CountHelper.createBaseModule(appComponent, AppComponent::class.java)),
            OtpLocalStorageProvider(appComponent),
            OtpEventTrackerProvider(appComponent),
            OtpAuthApiHelperProvider(appComponent)
        ).get()
        mPresenter.attachView(this)

        // getStringExtra returns null when the extra is absent, and the value is passed on as is
        // to the text and the resend listener.
        val email = intent.getStringExtra("email")
        token = intent.getStringExtra("token")

        // The formatted resource is parsed as HTML, so markup in the string is rendered around the
        // inserted email.
        checkMailTv.text = Html.fromHtml(
            getString(R.string.check_your_email_address_and_copy_the_otp_here, email)
        )

        (pinView as PinView).addTextChangedListener(OtpTextWatcher(this))
        resendCodeTv.setOnClickListener(OtpResendClickListener(this, email))
        submitTv.setOnClickListener(OtpVerifyClickListener(this))

        // Resend starts disabled for 60 seconds right after the screen opens.
        startResendCountdown(60)
        pinView.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so no tick updates a destroyed view.
        resendTimer?.cancel()
        mPresenter.detachView()
    }

    override fun showProgress() {
        submitTv.text = ""
        progressCircular.visibility = View.VISIBLE
        loadingLayer.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // Puts back the sign_in label that showProgress cleared.
        submitTv.setText(R.string.sign_in)
        progressCircular.visibility = View.GONE
        loadingLayer.visibility = View.GONE
    }

    override fun onOtpSent(token: String) {
        // Stores the latest token so later verification uses the new code, and restarts the
        // 60-second resend wait.
        this.token = token
        startResendCountdown(60)
    }

    override fun closeScreen() {
        finish()
        startActivityOf(LevelSelectionActivity::class.java)
    }

    override fun showTooManyAttempts() {
        val message = getString(R.string.too_many_otp_attempts)
        showErrorMessage(message)
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so login becomes the only
        // screen and Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    fun startResendCountdown(seconds: Int) {
        // Disabled until onFinish re-enables it, so resend cannot fire during the countdown.
        resendCodeTv.isEnabled = false
        // Total duration is seconds in milliseconds with a one-second tick; for 60 this gives
        // 60000 ms ticking every 1000 ms.
        resendTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(seconds.toLong()),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 45500 ms left gives 45 seconds, shown as 00:45; 60000 ms shows as
                // 01:00.
                val secondsLeft = millisUntilFinished / 1000
                resendCodeTv.text = getString(
                    R.string.resend_code_in,
                    String.format("%02d:%02d", millisUntilFinished / 1000 / 60 % 60, secondsLeft % 60)
                )
            }

            override fun onFinish() {
                resendCodeTv.setText(R.string.resend_code)
                resendCodeTv.isEnabled = true
            }
        }
        resendTimer?.start()
    }

    /**
     * Back is ignored, so the screen is left only through closeScreen or showTooManyAttempts.
     */
    override fun onBackPressed() {
        // Do nothing on back press
    }

    companion object {
        const val initialState = 0
    }
}
