/*
 * Shows an achievement post with images: PostImageViewHolder binds the common parts, then the
 * description is bound for the same position.
 */
package app.feature.post.dialogclick

import android.view.View
import app.campus.post.holder.PostImageViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener

class AchievementImagePostViewHolder(itemView: View, postContentClickListener: PostClickListener) : PostImageViewHolder(itemView, postContentClickListener) {


    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)
        bindDescription(position)

    }

}
