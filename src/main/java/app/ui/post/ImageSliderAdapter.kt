/*
 * Lists image strings in a RecyclerView, one item_slide_image row per string. There is a single
 * view type, so every row is a StringItemViewHolder built with the same ResultCallback and bound
 * to the string at its position.
 */
package app.ui.post

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import app.campus.post.holder.StringItemViewHolder
import app.ui.common.listeners.ResultCallback

class ImageSliderAdapter(
    private val imageSliderItems: ArrayList<String>,
    private val itemClickListener: ResultCallback<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return imageSliderItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StringItemViewHolder).bind(imageSliderItems[position] )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StringItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_slide_image, parent, false),
            itemClickListener
        )

    }

}
