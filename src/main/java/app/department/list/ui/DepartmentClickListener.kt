/*
 * Callbacks for taps and long presses on a department; the item variants also carry the index of
 * the department's group.
 */
package app.department.list.ui

import com.evneto.user.ui.core.posttopic.model.PostDepartment

interface DepartmentClickListener {
    fun onDepartmentItemClicked(groupPosition: Int, department: PostDepartment, position: Int)
    fun onDepartmentItemLongClicked(groupPosition: Int, department: PostDepartment, position: Int)

    fun onDepartmentClicked(department:PostDepartment, position:Int)

    fun onDepartmentLongClicked(department:PostDepartment, position:Int)
}
