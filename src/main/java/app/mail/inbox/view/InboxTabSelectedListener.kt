/*
 * Reacts to tab selection on the mail screen by moving the pager and choosing between the list and
 * the not-found panel. Together with InboxPageChangeCallback it forms a loop: a swipe selects the
 * matching tab, and this method then sets the pager to that same position. Tab 0 reads
 * receivedEmpty and tab 1 reads sentEmpty, while any other position leaves visibility unchanged.
 * Reselecting or leaving a tab does nothing.
 */
package app.mail.inbox.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity

class InboxTabSelectedListener(private val fragment: MailHomeFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        (fragment.activity as? BaseActivity)?.hideKeyboard()
        fragment.requireView().findViewById<EditText>(R.id.etSearchMail).clearFocus()
        fragment.requireView().findViewById<ViewPager2>(R.id.vpMail).currentItem = tab.position
        // For example, selecting tab 0 while receivedEmpty is true hides vpMail and shows
        // llNotFound.
        if (tab.position == 0) {
            if (fragment.receivedEmpty) {
                fragment.requireView().findViewById<ViewPager2>(R.id.vpMail).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
                    View.VISIBLE
            } else {
                fragment.requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
                    View.GONE
                fragment.requireView().findViewById<ViewPager2>(R.id.vpMail).visibility =
                    View.VISIBLE
            }
        }
        if (tab.position == 1) {
            if (fragment.sentEmpty) {
                fragment.requireView().findViewById<ViewPager2>(R.id.vpMail).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
                    View.VISIBLE
            } else {
                fragment.requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
                    View.GONE
                fragment.requireView().findViewById<ViewPager2>(R.id.vpMail).visibility =
                    View.VISIBLE
            }
        }
        // The first selection of tab 1 logs sent_clicked and calls searchInbox(null), which shows
        // the spinner and fetches sent messages. initialized then blocks repeats, so later visits
        // to this tab start no fetch here.
        if (tab.position == 1) {
            if (!fragment.initialized) {
                KampusApplication.instance.appComponent.sessionStore.logBasicEvent(
                    "sent_clicked"
                )
                fragment.mPresenter.searchInbox(null)
                fragment.initialized = true
            }
        }
    }
}
