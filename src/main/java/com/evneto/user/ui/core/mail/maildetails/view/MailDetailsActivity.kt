/*
 * Shows the messages of one mail thread and loads older messages page by page as the user scrolls.
 * The mail id is read in onCreate. In onResume the presenter is built and attached, page 1 is
 * requested, and a scroll listener is added. The presenter is detached again in onPause. The
 * presenter delivers each page to showMailDetail. The first page sets up the header, reply
 * controls, adapter and reversed list. Later pages are appended to the same Mail's message list.
 * The page and isLastPage fields pass paging state between showMailDetail and the scroll listener.
 */
package com.evneto.user.ui.core.mail.maildetails.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import app.mail.inbox.model.Mail
import app.mail.detail.MailDetailPresenter
import app.mail.detail.MailDetailView
import app.mail.detail.adapter.MailMessageAdapter
import app.mail.detail.adapter.ReplyClickListener
import com.evneto.user.ui.core.mail.maildetails.di.DaggerMailDetailComponent

class MailDetailsActivity : BaseActivity(), MailDetailView {

    private lateinit var mPresenter: MailDetailPresenter
    @JvmField
    var mailId: String? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Besides marking the end of the thread, this flag also blocks a second request while one is
     * pending, because the scroll listener sets it before requesting.
     */
    private var isLastPage: Boolean = false
    /**
     * Next page number to request. It is reset to 1 on every resume and when paging ends.
     */
    private var page: Int = 1
    /**
     * Set only when page 1 arrives. The scroll listener reads it, together with mLayoutManager, so
     * those reads assume a first page has already been shown.
     */
    private lateinit var mMail: Mail
    private lateinit var mMessageAdapter: MailMessageAdapter

    override fun showMailDetail(pageNumber: Int, mail: Mail) {
        // An empty page ends paging without touching the list, whatever page number it carries.
        if (mail.messages.isEmpty()) {
            page = 1
            isLastPage = true
        } else {
            if (pageNumber == 1) {
                findViewById<TextView>(R.id.tvMailSubject).text = mail.messageTitle
                findViewById<ShimmerFrameLayout>(R.id.sflShimmerMail).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvMailMessages).visibility = View.VISIBLE
                if (mail.isReplyAvailable) {
                    findViewById<TextView>(R.id.tvReplyUnavailable).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.fabReply).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvReplyUnavailable).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.fabReply).visibility = View.GONE
                }
                mMail = mail
                mMessageAdapter = MailMessageAdapter(mMail)
                // Reverse layout puts position 0 at the bottom, so scrollToPosition(0) shows the
                // first message at the bottom and later items sit above it.
                mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
                findViewById<RecyclerView>(R.id.rvMailMessages).layoutManager = mLayoutManager
                findViewById<RecyclerView>(R.id.rvMailMessages).adapter = mMessageAdapter
                // Only when the last message is not marked as seen by this user and an id is
                // known, the presenter's deleteMail is called with that id.
                if (!mail.isLastMessageSeenByMe && mailId != null) {
                    mPresenter.deleteMail(mailId!!)
                }
                findViewById<RecyclerView>(R.id.rvMailMessages).scrollToPosition(0)
            } else {
                // Append the next page of messages to the already shown ones
                val size = mMail.messages.size
                // The old size is captured before addAll so the notified range starts at the first
                // new item. For example, 20 shown plus 20 loaded inserts 20 items at 20.
                mMail.messages.addAll(mail.messages)
                mMessageAdapter.notifyItemRangeInserted(size, mail.messages.size)
                // In the reversed layout the last index is at the top, where the newly appended
                // messages appear.
                findViewById<RecyclerView>(R.id.rvMailMessages).smoothScrollToPosition(mMail.messages.size - 1)
            }
            // A page of 20 is treated as full. For example, receiving 20 moves page from 2 to 3
            // and allows another load, while receiving 7 resets page to 1 and stops paging.
            if (mail.messages.size < 20) {
                page = 1
                isLastPage = true
            } else {
                page++
                isLastPage = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail_details)
        if (intent.hasExtra("key_mail_id")) {
            mailId = intent?.getStringExtra("key_mail_id")
        }
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.messages)
        findViewById<RelativeLayout>(R.id.fabReply).setOnClickListener(ReplyClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        mPresenter.detachView()
    }

    /**
     * A new presenter is built and attached on every resume, because onPause detached the previous
     * one. Paging restarts from page 1.
     */
    override fun onResume() {
        super.onResume()
        val appComponent = KampusApplication.instance.appComponent
        mPresenter = DaggerMailDetailComponent.builder()
            .appComponent(appComponent)
            .build()
            .getMailPresenter()
        mPresenter.attachView(this)
        page = 1
        if (!mailId.isNullOrEmpty()) {
            mPresenter.flagMessage(page, mailId!!)
        }
        // Loads the next page once the list is scrolled to its last item
        findViewById<RecyclerView>(R.id.rvMailMessages).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(-1) is false once the list cannot move further toward the
                // top. In this reversed layout, that is where the last items of the list sit.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLastPage) {
                    val visibleItemCount = mLayoutManager.findLastVisibleItemPosition() + 1
                    if (visibleItemCount == mMail.messages.size) {
                        // The flag is set before the request so that further idle events do not
                        // fetch the same page again. showMailDetail clears it when a full page
                        // arrives.
                        isLastPage = true
                        if (mailId != null) {
                            mPresenter.flagMessage(page, mailId!!)
                        }
                    }
                }
            }
        })
    }
}
