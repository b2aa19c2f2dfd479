/*
 * View contract the department presenter calls into for lists, search results, the empty state and
 * the outcome of each request.
 */
package app.department.view

import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.mvp.base.MvpView

interface DepartmentView : MvpView {
    fun showDepartments(departments: List<DepartmentSelectItem>)
    fun onDepartmentSelected()
    fun onSelectionFinished()
    fun onNewDepartmentAdded()
    fun showEmptyState()
    fun showSearchResults(departments: List<DepartmentChild>)
    fun onUpdateError()

}
