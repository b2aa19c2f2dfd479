/*
 * Holds the views of one child grid cell. They are found once when the holder is made, so each
 * bind reuses them instead of searching the layout again.
 */
package app.torvilin.listener

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class DepartmentChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImageView)
    val nameText: TextView = itemView.findViewById(R.id.deptChildName)
    val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootRl)
}
