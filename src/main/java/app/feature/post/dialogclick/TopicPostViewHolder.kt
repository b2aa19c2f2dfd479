/*
 * Binds a topic post on PostImageViewHolder: after the common binding, the topic name is shown
 * with a PostMapDialogClickListener built from this holder and the post, and then the headline and
 * description are bound.
 */
package app.feature.post.dialogclick

import android.view.View
import android.widget.TextView
import app.campus.post.holder.PostImageViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener
import com.evneto.user.R

class TopicPostViewHolder(itemView: View, postContentClickListener: PostClickListener) : PostImageViewHolder(itemView, postContentClickListener) {

    val clickListener = postContentClickListener

    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)

        val itemView = itemView
        val postTopicView = itemView.findViewById<TextView>(R.id.tvTopic)

        postTopicView.setText(post.topicInfo.topicName)
        postTopicView.setOnClickListener(PostMapDialogClickListener(this, post))

        bindHeadline()
        bindDescription(position)

    }
}
