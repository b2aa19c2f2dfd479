/*
 * Holds the views of one group row: its name, the arrow that shows whether it is open, and the
 * grid with its container, which are hidden when the group is collapsed.
 */
package app.torvilin.listener

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class DepartmentGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameText: TextView = itemView.findViewById(R.id.deptNameTv)
    val arrowIcon: ImageView = itemView.findViewById(R.id.expandIv)
    val childGrid: RecyclerView = itemView.findViewById(R.id.gridView)
    val gridLayout: RelativeLayout = itemView.findViewById(R.id.gridRl)
}
