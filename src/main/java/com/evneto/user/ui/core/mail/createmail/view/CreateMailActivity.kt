/*
 * Lets the user write a new mail or reply to an existing one, depending on whether the intent
 * carries a mail id. On create, the presenter is built through Dagger from the application-wide
 * component and attached to this activity. The send button's listener receives this activity, and
 * in reply mode also the mail id. The presenter later calls onMailSent or onForbidden, and both
 * close the screen. The presenter is detached in onDestroy.
 */
package com.evneto.user.ui.core.mail.createmail.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import mail.contract.MailPresenter
import mail.contract.MailView
import mail.view.listener.SendMailClickListener
import mail.view.listener.SendReplyClickListener
import com.evneto.user.ui.core.mail.createmail.di.DaggerReceivedMailComponent

class CreateMailActivity : BaseActivity(), MailView {

    companion object {
        const val NONE = 0
    }

    /**
     * Set in onCreate before any listener is installed, and detached only in onDestroy.
     */
    lateinit var mPresenter: MailPresenter

    /**
     * Called by the presenter after a successful send; it shows a short toast and then closes the
     * screen.
     */
    override fun onMailSent() {
        Toast.makeText(this, getString(R.string.mail_sent), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Shows the error through the base activity's helper and then closes the screen, so the user
     * cannot retry from here.
     */
    override fun onForbidden() {
        showErrorRes(R.string.can_not_send_mail)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_mail)
        val appComponent = KampusApplication.instance.appComponent
        mPresenter = DaggerReceivedMailComponent.builder()
            .appComponent(appComponent)
            .build()
            .getMailPresenter()
        mPresenter.attachView(this)
        // The presence of the extra selects reply mode. If the extra is present but null or empty,
        // neither branch runs, so no title is set and the send button gets no listener.
        if (intent.hasExtra("key_mail_id")) {
            val mailId = intent.getStringExtra("key_mail_id")
            // Replying to an existing mail: receiver and subject are not editable
            if (!mailId.isNullOrEmpty()) {
                setupToolbarTitle(findViewById<Toolbar>(R.id.toolbar), getString(R.string.reply))
                findViewById<TextView>(R.id.tvReceiverName).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlSubject).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btnSendMail).setOnClickListener(SendReplyClickListener(this, mailId))
            }
        } else {
            setupToolbarTitle(findViewById<Toolbar>(R.id.toolbar), getString(R.string.create_mail))
            // In new-mail mode the receiver name is copied straight from the intent extra and may
            // be null.
            findViewById<TextView>(R.id.tvReceiverName).text = intent.getStringExtra("key_receiver_name")
            findViewById<AppCompatButton>(R.id.btnSendMail).setOnClickListener(SendMailClickListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
