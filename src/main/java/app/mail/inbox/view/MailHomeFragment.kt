/*
 * Hosts two InboxFragment pages in a ViewPager2 with matching tabs, a search field and
 * pull-to-refresh, and acts as the InboxView that the injected InboxPresenter reports into.
 * onViewCreated injects and attaches the presenter first, because the lateinit mPresenter is used
 * by every later step. It then builds the pages, wires the listeners and requests the first
 * mailbox. Presenter callbacks route mail lists to the page fragments, clear the empty flags and
 * switch between the pager, a shimmer, a search result list and a not-found panel.
 */
package app.mail.inbox.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.widget.textChanges
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.mail.maildetails.view.MailDetailsActivity
import app.mail.inbox.InboxPresenter
import app.mail.inbox.InboxView
import app.mail.inbox.constants.DaggerInboxComponent
import app.mail.inbox.model.Mail
import app.mvp.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mail_home.*

class MailHomeFragment : BaseFragment(), InboxView {
    @Inject
    lateinit var mPresenter: InboxPresenter
    lateinit var sentMailFragment: InboxFragment
    lateinit var receivedMailFragment: InboxFragment
    // Set only when showSentMails receives isSent true; while it is false, onViewCreated requests
    // searchSentMails(null).
    private var receivedLoaded = false
    var initialized = false
    // receivedEmpty and sentEmpty start true and are cleared by showSentMails and showInboxMails
    // respectively; the matching error callbacks show the not-found panel only while their flag is
    // still true.
    var receivedEmpty = true
    var sentEmpty = true

    // Shared by both page fragments and the search result adapter; onLoadMore pages from the last
    // message id, sending true to searchSentMails and false to searchInbox.
    private val itemListener = object : InboxFragment.OnMailSelectedListener {
        override fun onLoadMore(isSentMailbox: Boolean, lastMessageId: String?) {
            when (isSentMailbox) {
                true -> mPresenter.searchSentMails(lastMessageId)
                false -> mPresenter.searchInbox(lastMessageId)
            }
        }

        override fun onMailClicked(mail: Mail) {
            KampusApplication.instance.appComponent.sessionStore.logBasicEvent("open_mail_clicked")
            val context = requireContext()
            val intent = Intent(context, MailDetailsActivity::class.java)
            intent.putExtra("key_mail_id", mail.messageId)
            context.startActivity(intent)
        }
    }

    override fun showLoading() {
        sflShimmerMail.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the pager's space in the layout while the shimmer is
        // shown.
        vpMail.visibility = View.INVISIBLE
        if (llNotFound.visibility == View.VISIBLE) {
            llNotFound.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        sflShimmerMail.visibility = View.GONE
        vpMail.visibility = View.VISIBLE
    }

    fun showContent(){
        tlMail.visibility = View.VISIBLE
        vpMail.visibility = View.VISIBLE

        llNotFound.visibility = View.GONE
        rvSearchedMail.visibility = View.GONE
        sflShimmerMail.visibility = View.GONE
    }

    // Lists from showSentMails go to receivedMailFragment, the page whose isSentMailbox is true.
    override fun showSentMails(isSent: Boolean, mails: ArrayList<Mail>) {
        receivedEmpty = false
        if(isSent) receivedLoaded = true
        receivedMailFragment.showMails(isSent, mails)
    }

    // Lists from showInboxMails go to sentMailFragment, the page whose isSentMailbox is false.
    override fun showInboxMails(isSent: Boolean, mails: ArrayList<Mail>) {
        sentEmpty = false
        sentMailFragment.showMails(isSent, mails)
    }

    override fun showReplyThread(index: Int, mails: ArrayList<Mail>) {
        // An empty result leaves the current views as they are; otherwise the tabs and pager are
        // hidden and a new MailAdapter over the results fills rvSearchedMail.
        if(mails.isEmpty()){
            return
        }
        tlMail.visibility = View.GONE
        vpMail.visibility = View.GONE
        sflShimmerMail.visibility = View.GONE
        rvSearchedMail.visibility = View.VISIBLE

        val searchedInboxAdapter = MailAdapter(mails, itemListener)
        val layoutManager  = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvSearchedMail.layoutManager = layoutManager
        rvSearchedMail.adapter = searchedInboxAdapter
    }

    override fun showReplyError() {
        tlMail.visibility = View.GONE
        vpMail.visibility = View.GONE
        sflShimmerMail.visibility = View.GONE
        llNotFound.visibility = View.VISIBLE
    }

    override fun showInboxError() {
        if(sentEmpty){
            llNotFound.visibility = View.VISIBLE
            vpMail.visibility = View.GONE
        }
    }

    override fun showSentError() {
        if(receivedEmpty){
            llNotFound.visibility = View.VISIBLE
            vpMail.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mail_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        DaggerInboxComponent.builder()
            .appComponent(KampusApplication.instance.appComponent)
            .build()
            .inject(this)

        mPresenter.attachView(this)

        // The pager adapter fixes its count at two and looks pages up by position, so both
        // fragments must be added to it.
        val mailPagerAdapter = MailPagerAdapter(this)
        vpMail.adapter = mailPagerAdapter

        receivedMailFragment = InboxFragment()
        sentMailFragment = InboxFragment()

        receivedMailFragment.listener = itemListener
        receivedMailFragment.isSentMailbox = true
        sentMailFragment.listener = itemListener
        sentMailFragment.isSentMailbox = false

        mailPagerAdapter.addFragment(receivedMailFragment)
        mailPagerAdapter.addFragment(sentMailFragment)

        val receivedTab = tlMail.newTab()
        receivedTab.text = getString(R.string.inbox)
        // addTab's second argument selects the tab, and tabCount is 0 only for the first tab
        // added, so Inbox is selected and Sent, added when the count is 1, is not.
        val receivedFirst = (tlMail.tabCount == 0)
        tlMail.addTab(receivedTab, receivedFirst)

        val sentTab = tlMail.newTab()
        sentTab.text = getString(R.string.sent)
        val sentFirst = (tlMail.tabCount == 0)
        tlMail.addTab(sentTab, sentFirst)

        tlMail.addOnTabSelectedListener(InboxTabSelectedListener(this))

        vpMail.registerOnPageChangeCallback(InboxPageChangeCallback(this))

        srlMail.setOnRefreshListener(MailRefreshListener(this))

        // skip(1) drops the text emitted on subscription
        etSearchMail.textChanges()
            .debounce(MailSearchDebounceFunction.INSTANCE)
            .skip(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MailSearchTextConsumer(this))

        etSearchMail.addTextChangedListener(SearchTextWatcher(this))

        etSearchMail.setOnTouchListener(MailSearchClearTouchListener(this))

        // Requests the first page for the first pager page, whose isSentMailbox is true, with no
        // last message id.
        if(!receivedLoaded){
            mPresenter.searchSentMails(null)
        }
    }

    override fun onDestroyView() {
        // Detaching with the view so the presenter no longer holds it after onDestroyView.
        mPresenter.detachView()
        // The next view gets new page fragments, so the first mailbox must be requested again.
        receivedLoaded = false
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

}
