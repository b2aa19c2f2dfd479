/*
 * Handles a child tap inside one group row. It reports the group's current adapter position and
 * the child index, then redraws the earlier choice and keeps this holder for the next tap.
 */
package app.torvilin.listener

import app.ui.common.listeners.ResultCallback

class GroupClickListener(private val adapter: DepartmentGroupAdapter, private val holder: DepartmentGroupViewHolder) : ResultCallback<Int> {
    override fun onResult(childIndex: Int) {
        adapter.groupClickListener?.onChildSelected(holder.adapterPosition, childIndex)
        // Redraw the previously selected child, which may sit in another group's grid
        adapter.selectedHolder?.let {
            val previousGroup = adapter.selectedGroupIndex
            it.childGrid.adapter?.notifyItemRangeChanged(previousGroup, 1)
        }
        adapter.selectedHolder = holder
        // The child index is stored here, and the next tap uses it as the row to redraw in the
        // previous holder's grid.
        adapter.selectedGroupIndex = childIndex
    }
}
