/*
 * Click handler for one search result row. A tap is sent to the search result adapter's listener
 * with the row's department and the position fixed at construction, and the department's selection
 * flag picks the method.
 */
package app.department.list.ui;

import android.view.View;

import com.evneto.user.ui.core.posttopic.model.PostDepartment;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentItemToggleListener implements View.OnClickListener {
    public final PostDepartment department;
    public final SearchResultAdapter adapter;
    public final int position;

    public DepartmentItemToggleListener(PostDepartment postDepartment, SearchResultAdapter searchResultAdapter, int position) {
        this.department = postDepartment;
        this.adapter = searchResultAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostDepartment postDepartment = this.department;
        SearchResultAdapter searchResultAdapter = this.adapter;
        int itemPosition = this.position;
        Intrinsics.checkNotNullParameter(postDepartment, "$department");
        Intrinsics.checkNotNullParameter(searchResultAdapter, "this$0");
        // A tap on a selected result takes it out of the selection; an unselected one is selected
        // (or opened).
        if (postDepartment.isSelected()) {
            // Selected results go to onDepartmentClicked and unselected ones to
            // onDepartmentLongClicked, the reverse of the pairing used for department list rows.
            searchResultAdapter.listener.onDepartmentClicked(postDepartment, itemPosition);
        } else {
            searchResultAdapter.listener.onDepartmentLongClicked(postDepartment, itemPosition);
        }
    }
}
