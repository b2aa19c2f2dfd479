/*
 * Records a child department chosen inside a group grid. It clears the selected flag on the child
 * chosen before, stores the new group and child indexes in shared Ref.IntRef values and sets the
 * activity's department id.
 */
package app.torvilin.listener

import android.widget.TextView
import app.department.model.DepartmentSelectItem
import com.evneto.user.R
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity
import kotlin.jvm.internal.Ref

class GroupChildSelectListener(private val selectedGroupRef: Ref.IntRef,private val groups: List<DepartmentSelectItem>,private val selectedChildRef: Ref.IntRef,private val activity: TorviLinActivity) : DepartmentGroupAdapter.OnChildClickListener {
    override fun onChildSelected(groupIndex: Int, childIndex: Int) {
        val prevGroup = selectedGroupRef.element
        if (prevGroup != -1) {
            groups[prevGroup].children?.get(
                selectedChildRef.element
            )?.selected = false
        }
        selectedGroupRef.element = groupIndex
        selectedChildRef.element = childIndex
        activity.selectedDepartmentId =
            groups[groupIndex].children?.get(childIndex)?.id ?: 0
        if (!activity.findViewById<TextView>(R.id.continueTv).isEnabled) {
            activity.findViewById<TextView>(R.id.selectionCountTv).setText(R.string._1_1_selected)
            activity.findViewById<TextView>(R.id.continueTv).isEnabled = true
        }
    }
}
