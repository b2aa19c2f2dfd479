/*
 * Declares a presenter operation that takes the ids of the selected departments.
 */
package app.post.create

import app.mvp.base.MvpPresenter

interface CreatePostDepartmentsView : MvpPresenter<CreatePostView> {
    fun selectDepartments(selectedDepartmentIds: ArrayList<Int>)
}
