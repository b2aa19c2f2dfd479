/*
 * Click handler bound to one department row. It holds the row's department, its adapter and its
 * position, and on a tap passes all three, plus the adapter's current view mode, to the adapter's
 * listener. The department's selection flag decides which listener method is called.
 */
package app.department.list.ui;

import android.view.View;

import com.evneto.user.ui.core.posttopic.model.PostDepartment;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentItemClickListener implements View.OnClickListener {
    public final PostDepartment department;
    public final DepartmentAdapter adapter;
    public final int position;

    public DepartmentItemClickListener(PostDepartment postDepartment, DepartmentAdapter departmentAdapter, int position) {
        this.department = postDepartment;
        this.adapter = departmentAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostDepartment postDepartment = this.department;
        DepartmentAdapter departmentAdapter = this.adapter;
        int itemPosition = this.position;
        Intrinsics.checkNotNullParameter(postDepartment, "$department");
        // The position passed on is the one fixed when the listener was built, not one looked up
        // at tap time.
        Intrinsics.checkNotNullParameter(departmentAdapter, "this$0");
        // A tap on an unselected department selects (or opens) it; a tap on a selected one takes
        // it out of the selection.
        if (!postDepartment.isSelected()) {
            // Unselected departments go to onDepartmentItemClicked and selected ones to
            // onDepartmentItemLongClicked, so a plain tap on a selected row reaches the long-click
            // callback.
            departmentAdapter.listener.onDepartmentItemClicked(departmentAdapter.viewMode, postDepartment, itemPosition);
        } else {
            departmentAdapter.listener.onDepartmentItemLongClicked(departmentAdapter.viewMode, postDepartment, itemPosition);
        }
    }
}
