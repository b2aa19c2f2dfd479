/*
 * Contract for a presenter that loads the full department list or one page.
 */
package app.department.list

import app.mvp.base.MvpPresenter

interface DepartmentPresenter : MvpPresenter<DepartmentView> {

    fun loadDepartments()
    fun loadPage(page: Int)
}
