/*
 * Filters the activity's department groups by the typed text and swaps the tab pager for a grid of
 * results. Empty text or no match restores the tabs through showDepartmentTabs. On a match, the
 * tab strip and pager are hidden, and a new SearchResultAdapter over the matches, with the
 * activity as its click listener, is set on the results list.
 */
package app.department.list.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import com.evneto.user.ui.core.posttopic.model.PostDepartment
import com.evneto.user.util.customview.CustomSearchView

class DepartmentSearchListener(private val activity: DepartmentActivity) : CustomSearchView.OnSearchListener {
    override fun onSearch(text: String) {
        when {
            text.isEmpty() -> activity.showDepartmentTabs()

            else -> {
                val list: ArrayList<PostDepartment> = ArrayList()
                for ((groupPosition, group) in activity.departmentGroupList.withIndex()) {
                    for ((pos, department) in group.departments.withIndex()) {
                        // Matching is a case-insensitive substring test, and every name must be
                        // non-null for the !! to pass.
                        if (department.name!!.contains(text, true)) {
                            // Each match records where it sits in the groups, reusing count for
                            // the group index: for a match at index 3 of group 1, count becomes 1
                            // and position becomes 3. These fields are set on the shared objects
                            // themselves.
                            department.count = groupPosition
                            department.position = pos
                            list.add(department)
                        }
                    }
                }

                when {
                    list.isEmpty() -> activity.showDepartmentTabs()
                    else -> {
                        if (activity.target == 2) {
                            KampusApplication.instance.appComponent.sessionStore.logEvent("searched_in_audience_department", Bundle().apply {
                                putString("searched_text", text)
                            })
                        }

                        activity.findViewById<TabLayout>(R.id.tlDepartmentTab)
                            .visibility = View.GONE
                        activity.findViewById<ViewPager2>(R.id.vpDepartment)
                            .visibility = View.GONE
                        activity.findViewById<RecyclerView>(R.id.rvSearchedDepartment).visibility = View.VISIBLE
                        activity.adapter =
                            SearchResultAdapter(list, activity)
                        activity.findViewById<RecyclerView>(R.id.rvSearchedDepartment).adapter = activity.adapter
                        activity.findViewById<RecyclerView>(R.id.rvSearchedDepartment).layoutManager = GridLayoutManager(activity, 2)
                    }
                }

            }

        }
    }
}
