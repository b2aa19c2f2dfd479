/*
 * Row holder for one slider image. bind loads the image named by imageId into ivSlideImage with
 * Glide and attaches a click listener built from this holder and the id.
 */
package app.campus.post.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evneto.user.R

import app.ui.common.listeners.ResultCallback

class StringItemViewHolder(
    itemView: View,
    val clickListener: ResultCallback<String>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shows one slider image; a tap hands its image id to the callback.
     */
    fun bind(imageId: String) {
        val ivSlideImage = itemView.findViewById<ImageView>(R.id.ivSlideImage)
        // The placeholder also serves as the error image, so a failed load leaves the placeholder
        // showing.
        Glide.with(itemView.context)
            .load("https://cdn.socialapp.example/images/$imageId")
            .placeholder(R.drawable.ic_image_loader_placeholder)
            .error(R.drawable.ic_image_loader_placeholder)
            .into(ivSlideImage)
        ivSlideImage.setOnClickListener(CommentsUrlClickListener(this, imageId))
    }
}
