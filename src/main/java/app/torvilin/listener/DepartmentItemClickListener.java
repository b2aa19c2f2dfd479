/*
 * Toggles the expansion of groups in a DepartmentGroupAdapter. The adapter's pendingPosition
 * records the last group toggled open. Each click collapses the group at that position, then
 * toggles the clicked group, and redraws the affected rows.
 */
package app.torvilin.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.department.model.DepartmentSelectItem;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentItemClickListener implements View.OnClickListener {

    public final DepartmentGroupViewHolder holder;

    public final DepartmentGroupAdapter adapter;

    public final DepartmentSelectItem departmentSelectItem;

    public DepartmentItemClickListener(DepartmentGroupViewHolder holder, DepartmentGroupAdapter adapter,
                                       DepartmentSelectItem departmentSelectItem) {
        super();
        this.holder = holder;
        this.adapter = adapter;
        this.departmentSelectItem = departmentSelectItem;
    }

    @Override
    public final void onClick(View it) {
        RecyclerView.ViewHolder $holder = this.holder;
        DepartmentGroupAdapter this$0 = this.adapter;
        DepartmentSelectItem $departmentSelectItem = this.departmentSelectItem;
        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($departmentSelectItem, "$departmentSelectItem");
        // The position is read from the holder at click time rather than captured when the row was
        // bound, so it follows moved items; it is RecyclerView.NO_POSITION (-1) when the holder is
        // no longer bound.
        int selectedAdapterPosition = $holder.getAdapterPosition();
        // pendingPosition must index an existing group, otherwise this lookup fails before any
        // expansion state changes.
        DepartmentSelectItem previousItem = this$0.getGroups().get(this$0.pendingPosition);
        int previousPosition = this$0.pendingPosition;
        // Clicking the open group collapses it; otherwise the old group collapses and the clicked one toggles.
        if (previousPosition == selectedAdapterPosition && previousItem.expanded) {
            previousItem.expanded = false;
            this$0.notifyItemChanged(previousPosition);
        } else {
            previousItem.expanded = false;
            this$0.notifyItemChanged(previousPosition);
            // Example: with group 2 open, tapping closed group 5 collapses group 2, flips group 5
            // to expanded and sets pendingPosition to 5. Tapping a closed group that already sits
            // at pendingPosition also lands here and reopens it.
            $departmentSelectItem.expanded = !$departmentSelectItem.expanded;
            this$0.pendingPosition = selectedAdapterPosition;
            this$0.notifyItemChanged(selectedAdapterPosition);
        }
    }
}
