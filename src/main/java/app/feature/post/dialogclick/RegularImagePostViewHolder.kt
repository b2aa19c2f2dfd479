/*
 * Binds a regular post on PostImageViewHolder: after the common binding and the description,
 * postType 3 or 4 adds a post type icon and label through bindPostType.
 */
package app.feature.post.dialogclick

import android.view.View
import app.campus.post.holder.PostImageViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener
import com.evneto.user.R

class RegularImagePostViewHolder(itemView: View, postContentClickListener: PostClickListener) : PostImageViewHolder(itemView, postContentClickListener) {

    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)

        bindDescription(position)

        // 3 is an article post, 4 a post of own work
        when (post.postType) {
            3 -> {
                bindPostType(R.drawable.ic_article, R.string.shared_an_article)
            }
            4 -> {
                bindPostType(R.drawable.ic_work, R.string.shared_own_work)
            }
        }

    }

}
