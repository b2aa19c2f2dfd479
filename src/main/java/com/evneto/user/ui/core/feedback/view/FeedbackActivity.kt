/*
 * Sets up the feedback screen with a titled toolbar, then passes taps on the send view to
 * SubmitFeedbackClickListener, which is built with this activity.
 */
package com.evneto.user.ui.core.feedback.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evneto.user.R
import com.evneto.user.ui.base.BaseActivity
import app.feedback.listener.SubmitFeedbackClickListener

class FeedbackActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, R.string.send_feedback)
        val sendFeedBack = findViewById<TextView>(R.id.tvSendFeedback)
        // The activity sets no other handler on the send view, so all submit handling lives in the
        // listener.
        sendFeedBack.setOnClickListener(SubmitFeedbackClickListener(this))
    }
}
