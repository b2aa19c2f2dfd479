/*
 * Binds an image post: the base post binding runs, then the headline, then the topic label with
 * its click handler, and last the first entry of images is loaded into one image view.
 */
package app.feature.post.dialogclick

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.campus.post.holder.PostViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener
import com.bumptech.glide.Glide
import com.evneto.user.R

class ImagePostViewHolder(itemView: View, campusContentClickListener: PostClickListener) : PostViewHolder(itemView, campusContentClickListener) {

    val clickListener = campusContentClickListener
    /**
     * Looked up once when the holder is created and reused on every bind.
     */
    private val postImage = itemView.findViewById<ImageView>(R.id.ivPostImage)

    override fun bind(post: PostItem, position: Int) {
        super.bind(post, position)

        bindHeadline()

        val itemView = itemView
        val postTopicView = itemView.findViewById<TextView>(R.id.tvTopic)

        postTopicView.setText(post.topicInfo.topicName)
        postTopicView.setOnClickListener(PostLocationClickListener(this, post))

        when {
            // Visibility is set in both branches so a recycled row never keeps the image state of
            // its previous post.
            post.images.isNullOrEmpty() -> {
                postImage.visibility = View.GONE
            }
            else -> {
                postImage.visibility = View.VISIBLE

                // Only the first image is shown; any later entries in the list are ignored here.
                val imageUrl = "https://cdn.socialapp.example/images/" + post.images!!.get(0)

                Glide.with(itemView.context).load(imageUrl).placeholder(R.drawable.ic_image_loader_placeholder).error(R.drawable.ic_image_loader_placeholder).into(postImage)
            }
        }

    }
}
