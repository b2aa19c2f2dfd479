/*
 * Turns an image-slider callback into onLikeToggled for the holder's post at its bound position,
 * with false; the received string is ignored.
 */
package app.campus.post.holder

import app.ui.common.listeners.ResultCallback

class PostImageClickListener(
    val holder: PostImageViewHolder,
    val position: Int
) : ResultCallback<String> {

    override fun onResult(source: String) {
        holder.postListener.onLikeToggled(
            holder.post,
            position,
            false
        )
    }
}
