/*
 * View contract taking department groups: the presenter calls one method after the full load and
 * the other after a page load.
 */
package app.department.list

import app.mvp.base.MvpView
import app.post.topic.model.PostDepartmentGroup

interface DepartmentView : MvpView {

    fun showDepartments(it: ArrayList<PostDepartmentGroup>)
    fun appendDepartments(it: ArrayList<PostDepartmentGroup>)
}
