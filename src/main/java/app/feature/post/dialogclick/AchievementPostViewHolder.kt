/*
 * Shows an achievement post on PostViewHolder: the common post parts are bound first, then the
 * description for the same position.
 */
package app.feature.post.dialogclick

import android.view.View
import app.campus.post.holder.PostViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener

class AchievementPostViewHolder(itemView: View, postContentClickListener: PostClickListener) : PostViewHolder(itemView, postContentClickListener) {

    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)
        bindDescription(position)
    }

}
