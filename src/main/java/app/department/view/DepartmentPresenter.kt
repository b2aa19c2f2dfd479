/*
 * Presenter contract for loading, searching, selecting and updating departments and for requesting
 * new ones.
 */
package app.department.view

import app.mvp.base.MvpPresenter

interface DepartmentPresenter : MvpPresenter<DepartmentView> {

    fun loadDepartments(parentId: Int)
    fun selectDepartment(userLevel: Int, id: Int)
    fun addDepartment(departmentName: String)
    fun searchDepartments(parentId: Int, keyword: String)
    fun updateDepartment(userLevel: Int, id: Int)


}
