/*
 * Keeps one department selected in a flat list. On a tap, it clears the old item, marks the new
 * one, redraws both rows and records the choice on the activity. The index lives in a shared
 * Ref.IntRef, where -1 means nothing is chosen yet.
 */
package app.torvilin.listener

import android.widget.TextView
import app.department.model.DepartmentSelectItem
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R
import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity
import kotlin.jvm.internal.Ref

class ChildSelectListener(private val selectedIndexRef: Ref.IntRef, private val groups: List<DepartmentSelectItem>, private val adapter: DepartmentSelectAdapter, private val activity: TorviLinActivity) : ResultCallback<Int> {
    override fun onResult(index: Int) {
        val prevIndex = selectedIndexRef.element
        if (prevIndex != -1) {
            groups[prevIndex].selected = false
            adapter.notifyItemChanged(selectedIndexRef.element)
        }
        groups[index].selected = true
        adapter.notifyItemRangeChanged(index, 1)
        selectedIndexRef.element = index
        activity.selectedDepartmentId = groups[index].id
        // The count text and the continue button change only on the first choice. Later taps find
        // the button already enabled and leave it as it is.
        if (!activity.findViewById<TextView>(R.id.continueTv).isEnabled) {
            activity.findViewById<TextView>(R.id.selectionCountTv).setText(R.string._1_1_selected)
            activity.findViewById<TextView>(R.id.continueTv).isEnabled = true
        }
    }
}
