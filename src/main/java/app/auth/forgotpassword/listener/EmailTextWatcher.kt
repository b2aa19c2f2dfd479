/*
 * Enables the submit button only while the email field holds a complete email address. It runs on
 * every text change and looks the button up again through the fragment's view each time.
 */
package app.auth.forgotpassword.listener

import android.text.TextUtils
import android.util.Patterns
import com.evneto.user.R
import com.evneto.user.util.customview.LoadingButton
import app.ui.common.listeners.TextWatcherAdapter

/**
 * TextWatcher to validate email input
 */
class EmailTextWatcher(private val fragment: EmailEntryFragment) : TextWatcherAdapter() {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val enabled = !TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches()
            val loadingButton = fragment.requireView().findViewById<LoadingButton>(R.id.loadingButton)
            loadingButton.setButtonEnable(enabled)
        }
    }
