/*
 * Feeds a ViewPager2 from a list of fragment instances: the item count is the list size, and
 * createFragment hands back the stored fragment at that position rather than creating a new one,
 * so each position must be below the list size.
 */
package app.ui.tabs

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    val fragments: MutableList<Fragment> = ArrayList()


    override fun getItemCount(): Int = fragments.size

     override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }



}
