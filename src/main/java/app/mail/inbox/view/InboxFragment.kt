/*
 * Shows one mailbox as a vertical list and asks its listener for the next page when scrolling
 * stops at the bottom. Results arrive through showMails. For a new search it rebuilds the adapter
 * and layout manager, and otherwise it appends to the same mails list and notifies the existing
 * adapter. isLoading controls paging: it is set when a page is requested or when an empty page
 * arrives, and any non-empty page clears it. lastMessageId holds the last mail's lastMessageTime
 * and is sent back as the paging cursor.
 */
package app.mail.inbox.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.inbox.model.Mail
import app.mvp.base.BaseFragment
import com.evneto.user.R
import java.util.ArrayList

class InboxFragment : BaseFragment() {
    /**
     * Receives load-more requests. It must be set before the first non-empty new search, because
     * showMails force-unwraps it there.
     */
    var listener: OnMailSelectedListener? = null
    var isSentMailbox = false

    private lateinit var mMailListAdapter: MailAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    private var isLoading = false
    @JvmField
    var lastMessageId: String? = null
    @JvmField
    val mails = ArrayList<Mail>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localInflater = LayoutInflater.from(context)
        return localInflater.inflate(R.layout.fragment_inbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvInboxMail)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Fires only after scrolling has settled and the list cannot move further
                    // down. Paging also needs no request in flight and at least 20 mails, so a
                    // list shorter than 20 never asks for more.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //bottom of list!
                        if (!isLoading && mails.size >= 20) {
                            // The last visible row must be the final mail: with 20 mails, position
                            // 19 plus 1 equals 20, so a page is requested.
                            if (mLayoutManager.findLastVisibleItemPosition() + 1 == mails.size) {
                                isLoading = true
                                listener?.onLoadMore(isSentMailbox, lastMessageId)
                            }
                        }
                    }
                }
            })
    }

    fun showMails(isNewSearch: Boolean, mails: ArrayList<Mail>) {
        // An empty page leaves isLoading set, so reaching the bottom stops requesting more until a
        // non-empty result arrives.
        if (mails.isEmpty()) {
            isLoading = true
        } else {
            if (isNewSearch) {
                isLoading = false
                // Replaces the kept list's contents and builds a fresh adapter and layout manager on it.
                this.mails.clear()
                this.mails.addAll(mails)
                lastMessageId = this.mails[this.mails.lastIndex].lastMessageTime
                mMailListAdapter =
                    MailAdapter(this.mails, listener!!)
                mLayoutManager =
                    LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                requireView().findViewById<RecyclerView>(R.id.rvInboxMail).layoutManager =
                    mLayoutManager
                requireView().findViewById<RecyclerView>(R.id.rvInboxMail).adapter =
                    mMailListAdapter
            } else {
                isLoading = false
                // Appending relies on an adapter built by an earlier new search. For example, 20
                // shown plus 10 new gives startIndex 20, and the adapter is told 10 rows were
                // inserted at positions 20 to 29.
                val startIndex = this.mails.size
                this.mails.addAll(mails)
                lastMessageId = mails[mails.lastIndex].lastMessageTime
                mMailListAdapter.notifyItemRangeInserted(startIndex, mails.size)
            }
        }
    }

    interface OnMailSelectedListener {
        fun onMailClicked(mail: Mail)
        fun onLoadMore(isSentMailbox: Boolean, lastMessageId: String?)
    }
}
