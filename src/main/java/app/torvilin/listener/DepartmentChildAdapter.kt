/*
 * Shows the departments inside one expanded group as grid cells. Each cell has a name, a selected
 * or normal background and an optional thumbnail loaded by Glide. Taps go through a listener built
 * from the adapter, the bound position and the item. The group adapter sets onChildClick so that
 * child taps reach the group.
 */
package app.torvilin.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.department.model.DepartmentChild
import app.ui.common.listeners.ResultCallback
import app.util.ApiService.Companion.getDrawableCompat
import com.bumptech.glide.Glide
import com.evneto.user.R

class DepartmentChildAdapter(private val children: List<DepartmentChild>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onChildClick: ResultCallback<Int>? = null
    override fun getItemCount(): Int = children.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DepartmentChildViewHolder
        val item: DepartmentChild = children[position]
        holder.nameText.text = item.departmentName
        holder.rootLayout.background = holder.rootLayout.context.getDrawableCompat(
            if (item.selected) R.drawable.bg_dept_selected else R.drawable.bg_dept_normal
        )
        if (item.thumbnailImageUrl != null) {
            Glide.with(holder.itemView.context)
                .load(item.thumbnailImageUrl)
                .into(holder.backgroundImage)
        }
        // The position is captured at bind time, so a new listener is attached every time the cell
        // is bound.
        holder.itemView.setOnClickListener(DepartmentChildClickListener(this, position, item))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = DepartmentChildViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_child_grid_view_department, parent, false))
}
