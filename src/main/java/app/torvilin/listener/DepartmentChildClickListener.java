/*
 * Handles a tap on one child row of a DepartmentChildAdapter: it reports the position captured
 * when the listener was built to the adapter's child-click callback, marks that child selected,
 * and redraws that row.
 */
package app.torvilin.listener;

import android.view.View;

import app.department.model.DepartmentChild;
import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentChildClickListener implements View.OnClickListener {

    public final DepartmentChildAdapter adapter;

    public final int position;

    public final DepartmentChild departmentChild;

    public DepartmentChildClickListener(DepartmentChildAdapter adapter, int position,
                                        DepartmentChild departmentChild) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.departmentChild = departmentChild;
    }

    @Override
    public final void onClick(View it) {
        DepartmentChildAdapter this$0 = this.adapter;
        int $position = this.position;
        DepartmentChild $departmentChild = this.departmentChild;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($departmentChild, "$departmentChild");
        // The callback is optional; when none is set, the child is still marked selected and
        // redrawn.
        ResultCallback<Integer> callback = this$0.getOnChildClick();
        if (callback != null) {
            callback.onResult($position);
        }
        $departmentChild.setSelected(true);
        // A range of one item starting at the captured position refreshes only this row, and no
        // other child's selected state is changed here.
        this$0.notifyItemRangeChanged($position, 1);
    }
}
