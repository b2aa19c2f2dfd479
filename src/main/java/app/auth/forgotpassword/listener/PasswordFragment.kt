/*
 * Last recovery step, where a new password is typed twice. Text watchers on both fields manage
 * their eye icons through togglePasswordVisibility, and touch listeners get this fragment too. The
 * verify button and the confirm field's editor action hand off to listeners that get this
 * fragment. validatePasswords is available to them: it reports whether the pair is acceptable and
 * shows or hides the error text.
 */
package app.auth.forgotpassword.listener

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import app.ui.common.listeners.ResultCallback
import app.util.ApiService.Companion.getDrawableCompat
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import com.evneto.user.R

/**
     * Fragment for entering password
     */
    class PasswordFragment : Fragment() {

        /**
         * Set by OtpCallback before the fragment is shown, to receive the chosen password.
         */
        var callback: ResultCallback<String>? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_enter_password, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val passwordEt = requireView().findViewById<AppCompatEditText>(R.id.passwordEt)
            passwordEt.addTextChangedListener(PasswordTextWatcher(this))
            // The same fragment is passed to the touch listener, which can call
            // togglePasswordVisibility.
            passwordEt.setOnTouchListener(PasswordTouchListener(this))

            val confirmPasswordEt = requireView().findViewById<AppCompatEditText>(R.id.confirmPasswordEt)
            confirmPasswordEt.addTextChangedListener(ConfirmPasswordTextWatcher(this))
            confirmPasswordEt.setOnTouchListener(ConfirmPasswordTouchListener(this))

            val verifyBtn = requireView().findViewById<TextView>(R.id.btnVerify)
            verifyBtn.setOnClickListener(ConfirmClickListener(this))
            
            // The keyboard action on the confirm field gets its own listener, next to the verify
            // button.
            confirmPasswordEt.setOnEditorActionListener(PasswordEditorActionListener(this))
        }

        /**
         * messageRes must be a string resource id; it is resolved through the fragment's context.
         */
        private fun showError(messageRes: Int) {
            val errorView = requireView().findViewById<View>(R.id.errorTextView)
            errorView.showView()
            
            val errorTextView = requireView().findViewById<TextView>(R.id.errorTextView)
            errorTextView.text = requireContext().getString(messageRes)
        }

        // With forceShow the visibility is toggled; otherwise the current state is kept and its icon refreshed
        fun togglePasswordVisibility(forceShow: Boolean, editText: EditText) {
            // Changing inputType can move the cursor, so its position is saved here and restored
            // at the end.
            val cursor = editText.selectionStart
            // Only the exact TEXT plus VISIBLE_PASSWORD combination counts as shown; any other
            // input type counts as hidden.
            val isShown = editText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)

            // The condition is forceShow != isShown. For example, forceShow=true with
            // isShown=false shows the text, and forceShow=false with isShown=true keeps it shown.
            if (forceShow && !isShown || !forceShow && isShown) {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                
                val activity = activity
                val drawableRes = R.drawable.ic_password_shown
                // Once the fragment is detached, activity is null and the icon is cleared instead
                // of set.
                val drawable = if (activity != null) activity.getDrawableCompat(drawableRes) else null
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            } else {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                
                val activity = activity
                val drawableRes = R.drawable.ic_password_hidden
                val drawable = if (activity != null) activity.getDrawableCompat(drawableRes) else null
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }

            editText.setSelection(cursor)
        }

        /**
         * The checks run in a fixed order: both fields non-empty, then a length of at least 6,
         * then equality. For example, ("abc","abc") gives the short error, ("abcdef","abcdeg")
         * gives the mismatch error and ("","x") gives the invalid-password error. Only password is
         * measured, because equality already ties confirmPassword to it.
         */
        fun validatePasswords(password: String, confirmPassword: String): Boolean {
            if (password.isNotEmpty() && confirmPassword.isNotEmpty()) {
                if (password.length < 6) {
                    showError(R.string.password_short_error)
                    return false
                } else if (password == confirmPassword) {
                    val errorView = requireView().findViewById<View>(R.id.errorTextView)
                    // A previous error is hidden only when the pair passes.
                    errorView.hideView()
                    return true
                } else {
                    showError(R.string.password_mismatch)
                    return false
                }
            }

            showError(R.string.please_enter_valid_password)
            return false
        }

        companion object {
        }
    }
