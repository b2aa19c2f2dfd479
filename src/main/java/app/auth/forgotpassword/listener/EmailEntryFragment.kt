/*
 * Shows the first step of password recovery, where the user types an email. After inflation it
 * wires the button to EmailClickListener and the email field to EmailTextWatcher. Both listeners
 * get this fragment so they can look up its views. A result is delivered through the callback that
 * the creator assigns before the fragment is shown.
 */
package app.auth.forgotpassword.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import com.evneto.user.util.customview.LoadingButton

/**
     * Fragment for entering email
     */
    class EmailEntryFragment : Fragment() {

        /**
         * Assigned by the host; the click listener is handed the fragment and can reach this field
         * through it.
         */
        var callback: ResultCallback<String>? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // The layout is not attached here; the container handles attachment.
            return inflater.inflate(R.layout.fragment_enter_number, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // requireView only succeeds from this point on, once onCreateView has returned a view.
            val loadingButton = requireView().findViewById<LoadingButton>(R.id.loadingButton)
            loadingButton.setOnClickListener(EmailClickListener(this))
            
            val emailEt = requireView().findViewById<AppCompatEditText>(R.id.emailEt)
            emailEt.addTextChangedListener(EmailTextWatcher(this))
        }

        companion object {
        }
    }
