/*
 * Keeps the tab row in step with the pager. Whenever a page is selected, by swipe or by code, the
 * tab at that position in tlMail is selected as well.
 */
package app.mail.inbox.view

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evneto.user.R

class InboxPageChangeCallback(private val fragment: MailHomeFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.requireView().findViewById<TabLayout>(R.id.tlMail).selectTab(
            fragment.requireView().findViewById<TabLayout>(R.id.tlMail).getTabAt(position), true
        )
    }
}
