/*
 * Holds the image view and the remove button of one selected-image row, looked up once when the
 * holder is created.
 */
package app.createpost.listeners

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class SelectedImageViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val ivSelectedImage = itemView.findViewById<ImageView>(R.id.ivImage)

    val removeButton: ImageView = itemView.findViewById(R.id.ivRemove)
}
