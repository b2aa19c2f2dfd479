/*
 * Shows a post with a title on PostImageViewHolder. The bindTitle override shows the title as
 * collapsible text, sends taps to PageSelectClickListener and copies the title on a long press.
 * bind then adds the headline after the base binding.
 */
package app.feature.post.dialogclick

import android.view.View
import android.widget.TextView
import app.campus.post.holder.PostImageViewHolder
import app.forum.model.PostItem
import app.ui.common.listeners.DialogUtils
import app.ui.post.PostClickListener
import app.util.ApiService.Companion.setOnLongClickCopy
import com.evneto.user.R

class TitlePostViewHolder(
        itemView: View,
        postContentClickListener: PostClickListener
) : PostImageViewHolder(itemView, postContentClickListener) {
    
    override fun bindTitle(position: Int) {
        val itemView = itemView
        val postTitle = itemView.findViewById<TextView>(R.id.tvPostTitle)
        
        when {
            // An empty title hides the view, but the click and long press handlers below are still
            // attached.
            post.title.isEmpty() -> {
                postTitle.visibility = View.GONE
            }
            else -> {
                postTitle.visibility = View.VISIBLE
                DialogUtils.setCollapsibleText(itemView.context, postTitle, post.title)
            }
        }
        // The click opens the post with the position given to bind.
        postTitle.setOnClickListener(PageSelectClickListener(this, position))
        
        postTitle.setOnLongClickCopy()
    }
    
    val clickListener = postContentClickListener
    
    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)
        bindHeadline()
    }
    
}
