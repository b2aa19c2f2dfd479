/*
 * Reacts to department search text by switching between the full list, search results and the
 * not-found panel. Empty text brings back and redraws the full list with selections cleared. One
 * character does nothing. From two characters on, all three views are hidden and the presenter is
 * asked to search at the activity's upgradeLevel.
 */
package app.torvilin.listener

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity
import com.evneto.user.util.customview.CustomSearchView

class DepartmentSearchListener(private val activity: TorviLinActivity) : CustomSearchView.OnSearchListener {
    override fun onSearch(text: String) {
        if (text.isEmpty()) {
            activity.findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.llDeptNotFound).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.searchedRecycleView).visibility = View.GONE
            activity.resetSelectionCount()
            activity.clearSelections()
            activity.showDepartments(activity.departmentItems)
        } else if (text.length > 1) {
            // A nonzero id means a department is chosen; only then are the selection and count
            // reset before a new search starts.
            if (activity.selectedDepartmentId != 0) {
                activity.clearSelections()
                activity.resetSelectionCount()
            }
            activity.departmentChildren.clear()
            activity.findViewById<LinearLayout>(R.id.llDeptNotFound).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.recycleView).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.searchedRecycleView).visibility = View.GONE
            activity.mPresenter.searchDepartments(activity.upgradeLevel, text)
        }
    }
}
