/*
 * Shows a flat list of departments, each with a name, a background that marks the selected one and
 * an optional thumbnail. The caller picks the row layout through layoutRes. Each row tap goes to a
 * listener built from this adapter and the bound position. ChildSelectListener changes the items'
 * selected flags and asks this adapter to redraw the rows it touched.
 */
package app.torvilin.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.department.model.DepartmentSelectItem
import app.ui.common.listeners.ResultCallback
import app.util.ApiService.Companion.getDrawableCompat
import com.bumptech.glide.Glide
import com.evneto.user.R

class DepartmentSelectAdapter(private val items: List<DepartmentSelectItem>, private val layoutRes: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ResultCallback<Int>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DepartmentSelectViewHolder
        val item: DepartmentSelectItem = items[position]
        vh.nameText.text = item.departmentName
        vh.rootLayout.background = vh.rootLayout.context.getDrawableCompat(
            if (item.selected) R.drawable.bg_dept_selected else R.drawable.bg_dept_normal
        )

        // Without a url, any pending load is cleared and the image emptied, so a recycled view
        // shows no earlier image.
        if (item.thumbnailImageUrl!=null){
            Glide.with(vh.itemView.context).load(item.thumbnailImageUrl).into(vh.backgroundImage)
        } else {
            Glide.with(vh.itemView.context).clear(vh.backgroundImage)
            vh.backgroundImage.setImageDrawable(null)
        }

        vh.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any layout passed in must contain rootRl, backgroundImageView and deptName, because
        // DepartmentSelectViewHolder looks them up as non-null views.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return DepartmentSelectViewHolder(view)
    }
}
