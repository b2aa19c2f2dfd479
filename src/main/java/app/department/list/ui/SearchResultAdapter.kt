/*
 * Adapter for search results that uses the same row layout and DepartmentViewHolder as
 * DepartmentAdapter. It differs in its click handling: each bind sets a
 * DepartmentItemToggleListener holding the department, this adapter and the row position.
 */
package app.department.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.ui.core.posttopic.model.PostDepartment

class SearchResultAdapter(private val departments: ArrayList<PostDepartment>, @JvmField val listener: DepartmentClickListener) :
    RecyclerView.Adapter<DepartmentViewHolder>() {

    override fun getItemCount(): Int = departments.size

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val department = departments[position]
        holder.bind(department)
        // The listener is built anew on each bind, so a recycled row's listener points at its
        // current item.
        holder.itemView.setOnClickListener(DepartmentItemToggleListener(department, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        return DepartmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_department_list, parent, false)
        )
    }

}
