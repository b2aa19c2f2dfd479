/*
 * Adapter that shows a list of departments as rows inflated from item_department_list and bound by
 * DepartmentViewHolder. The list is held by reference, so changes to it appear only after a notify
 * call.
 */
package app.department.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import com.evneto.user.ui.core.posttopic.model.PostDepartment

class DepartmentAdapter(
    private val departments: ArrayList<PostDepartment>,
    @JvmField val listener: DepartmentClickListener,
    @JvmField val viewMode: Int
) : RecyclerView.Adapter<DepartmentViewHolder>() {

    override fun getItemCount(): Int = departments.size

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val department: PostDepartment = departments[position]
        holder.bind(department)

        // A fresh listener on each bind carries the current department and position, so a recycled
        // row never keeps an earlier item's data.
        holder.itemView.setOnClickListener(DepartmentItemClickListener(department, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        return DepartmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_department_list, parent, false)
        )
    }


}
