/*
 * Lists department groups that open into a grid of child departments. Each bind wraps a
 * GroupClickListener for the holder in a ForwardingClickListener and gives it to a new child
 * adapter. A child tap therefore reaches groupClickListener with the group's position and the
 * child's index. GroupClickListener writes selectedHolder and selectedGroupIndex so the next tap
 * can find the earlier choice.
 */
package app.torvilin.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.department.model.DepartmentSelectItem
import com.evneto.user.R

class DepartmentGroupAdapter(val groups: List<DepartmentSelectItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var groupClickListener: OnChildClickListener? = null
    var selectedHolder: DepartmentGroupViewHolder? = null
    /**
     * Stays -1 until GroupClickListener stores a child index in it.
     */
    var selectedGroupIndex: Int = -1
    /**
     * The group last opened; it starts on the first group.
     */
    @JvmField var pendingPosition: Int = 0
    override fun getItemCount(): Int = groups.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DepartmentGroupViewHolder
        val item: DepartmentSelectItem = groups[position]
        val onChildClick = GroupClickListener(this, holder)
        holder.nameText.text = item.departmentName
        holder.arrowIcon.setImageResource(if (item.expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        if (item.children != null && item.expanded) {
            val childAdapter =
                DepartmentChildAdapter(item.children!!)
            childAdapter.onChildClick = ForwardingClickListener(onChildClick)
            holder.childGrid.adapter = childAdapter
            holder.gridLayout.visibility = View.VISIBLE
        } else {
            holder.gridLayout.visibility = View.GONE
            holder.childGrid.adapter = null
        }
        holder.itemView.setOnClickListener(DepartmentItemClickListener(holder, this, item))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = DepartmentGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_department_group, parent, false))
    interface OnChildClickListener {
        fun onChildSelected(groupIndex: Int, childIndex: Int)
    }
}
