/*
 * Binds one department to a row: its name, its level name, a background that marks selection, and
 * a thumbnail loaded with Glide. The child views are looked up once when the holder is built and
 * reused on every bind, so each bind must set all of them to avoid showing a recycled row's old
 * values.
 */
package app.department.list.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.managers.GlideApp
import app.util.ApiService.Companion.getDrawableCompat
import com.evneto.user.R
import com.evneto.user.ui.core.posttopic.model.PostDepartment

class DepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val deptImage: ImageView = itemView.findViewById<ImageView>(R.id.ivDept)
    private val nameText: TextView = itemView.findViewById<TextView>(R.id.tvDeptName)
    private val rootLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rlRoot)
    private val levelText: TextView = itemView.findViewById<TextView>(R.id.tvLevel)

    fun bind(department: PostDepartment) {
        nameText.text = department.name

        levelText.text = department.levelName

        // Selected and unselected departments get different backgrounds; both branches set one, so
        // a reused row never keeps the other state.
        val drawable = if (department.isSelected) {
            R.drawable.bg_dept_selected
        } else {
            R.drawable.bg_dept_normal
        }
        rootLayout.background =
            rootLayout.context.getDrawableCompat(drawable)

        val imageUrl = department.thumbnailImage

        // With a null URL no load is made, so any previous image is cleared instead.
        if (imageUrl != null) {
            val requestManager = GlideApp.with(itemView.context)
            requestManager.asDrawable().load(imageUrl).into(deptImage)
        } else {
            GlideApp.with(itemView.context).clear(deptImage)
            deptImage.setImageDrawable(null)
        }

    }
}
