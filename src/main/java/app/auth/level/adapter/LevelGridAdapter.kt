/*
 * Feeds a list of Level items to an Android AdapterView, one cell per level, inflating
 * item_level_selection and caching its child views in a holder kept on the view's tag. Each cell
 * shows the level name and an icon loaded with Glide. The item's isSelected flag picks the icon
 * tint, the title color and whether the selection overlay is visible. Because the adapter reads
 * levelItems directly, changing isSelected on an entry shows up the next time getView runs for
 * that position.
 */
package app.auth.level.adapter

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.level.model.Level
import app.util.ApiService.Companion.hideView
import app.util.ApiService.Companion.showView
import com.bumptech.glide.Glide
import com.evneto.user.R

class LevelGridAdapter(
    val levelItems: ArrayList<Level>
) : BaseAdapter() {

    override fun getCount(): Int {
        return levelItems.size
    }

    override fun getItem(position: Int): Any {
        return levelItems[position]
    }

    /**
     * Ids equal positions, so the third item has id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when given and reads its holder from the tag; otherwise it inflates a new
     * cell and attaches a fresh holder, so findViewById runs once per cell.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: LevelViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_level_selection, parent, false)
            holder = LevelViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as LevelViewHolder
        }

        val item = levelItems[position]

        val context = holder.titleView.context

        holder.titleView.text = item.levelName
        // levelIcon must be non-null here; a null value throws before Glide is reached.
        Glide.with(holder.itemView.context).load(item.levelIcon!!).into(holder.iconView)

        // Tint the icon according to the selection state
        val tintColorRes = if (item.isSelected) R.color.levelSelectedColor else R.color.levelNormalColor
        if (context != null) {
            val tintColor = ContextCompat.getColor(context, tintColorRes)
            // BlendModeColorFilter needs API 29; older devices get the PorterDuff SRC_IN filter
            // instead, which also recolors the icon while keeping its transparent areas.
            val colorFilter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                BlendModeColorFilter(tintColor, BlendMode.SRC_IN)
            } else {
                PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }

            holder.iconView.colorFilter = colorFilter
        }

        // Both branches set the overlay visibility and the title color, because a recycled cell
        // may still carry the previous item's state.
        if (item.isSelected) {
            holder.selectionLayout.showView()
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.circleliner_auth_green
                )
            )
        } else {
            holder.selectionLayout.hideView()
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.levelNormalColor
                )
            )
        }

        return view
    }

    /**
     * Holds the three child views, looked up once per inflated cell.
     */
    class LevelViewHolder(val itemView: View) {
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val iconView: ImageView = itemView.findViewById(R.id.icIv)
        val selectionLayout: RelativeLayout = itemView.findViewById(R.id.selectionRl)
    }
}
