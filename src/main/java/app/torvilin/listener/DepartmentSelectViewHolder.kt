/*
 * Holds the root, thumbnail and name views of one flat-list department row. They are looked up
 * once when the holder is created and reused on every bind.
 */
package app.torvilin.listener

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class DepartmentSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootRl)
    val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImageView)
    val nameText: TextView = itemView.findViewById(R.id.deptName)
}
