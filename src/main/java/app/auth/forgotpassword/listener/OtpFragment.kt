/*
 * Second recovery step: it shows the email the code went to and takes the 4-character code. The
 * pin field, button and resend link are wired to OtpTextWatcher, PinClickListener and
 * ResendClickListener, and each gets this fragment. A CountDownTimer keeps the resend link
 * disabled for 20 seconds and writes the remaining time as mm:ss. The timer is cancelled in
 * onDestroyView, so its callbacks, which call requireView, do not run after the view is gone.
 */
package app.auth.forgotpassword.listener

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chaos.view.PinView
import com.evneto.user.R
import com.evneto.user.util.customview.LoadingButton
import app.ui.common.listeners.ResultCallback
import java.util.concurrent.TimeUnit

/**
     * Fragment for entering OTP
     */
    class OtpFragment : Fragment() {

        var callback: ResultCallback<String>? = null
        /**
         * The running timer is kept here so onDestroyView can cancel it.
         */
        var countDownTimer: CountDownTimer? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_enter_otp, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Without this, onTick or onFinish could call requireView on a destroyed view, which
            // throws IllegalStateException.
            countDownTimer?.cancel()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val bundle = arguments
            val emailKey = "email"  
            // This is null when there are no arguments or no "email" entry, and then the TextView
            // shows nothing.
            val email = bundle?.getString(emailKey)
            requireView().findViewById<TextView>(R.id.emailTv).text = email
            
            requireView().findViewById<PinView>(R.id.pinViewTv).addTextChangedListener(OtpTextWatcher(this))
            requireView().findViewById<LoadingButton>(R.id.loadingButton).setOnClickListener(PinClickListener(this))
            requireView().findViewById<TextView>(R.id.resendCodeTv).setOnClickListener(ResendClickListener(this))
            
            // The number of seconds before the user can ask for a new code.
            val initialDelay = 20  
            startResendTimer(initialDelay)
        }

        /**
         * Disables the resend view right away. The timer then re-enables it and restores its label
         * when the countdown ends. The new timer is stored in countDownTimer.
         */
        fun startResendTimer(inSeconds: Int) {
            val resendView = requireView().findViewById<TextView>(R.id.resendCodeTv)
            resendView.isEnabled = false

            val millisInFuture = TimeUnit.SECONDS.toMillis(inSeconds.toLong())
            val countDownInterval = TimeUnit.SECONDS.toMillis(1)
            countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    // Worked example: 65000 ms left gives secondsLeft 65, minutes (65000 / 60000)
                    // % 60 = 1 and seconds 65 % 60 = 5, which formats as "01:05".
                    val secondsLeft = millisUntilFinished / 1000
                    val formatted = String.format(
                        "%02d:%02d",
                        (millisUntilFinished / (1000 * 60)) % 60,
                        secondsLeft % 60
                    )
                    
                    // The formatted time is inserted into the resend_code_in string resource as
                    // its format argument.
                    val finalText = getString(R.string.resend_code_in, formatted)
                    
                    requireView().findViewById<TextView>(R.id.resendCodeTv).text = finalText
                }

                override fun onFinish() {
                    // The view is looked up again because the timer may finish long after
                    // startResendTimer returned.
                    val resendTv = requireView().findViewById<TextView>(R.id.resendCodeTv)
                    resendTv.setText(R.string.resend_code)
                    resendTv.isEnabled = true
                }
            }

            countDownTimer?.start()
        }

        companion object {
        }
    }
