/*
 * RecyclerView adapter that shows each PostTopic as a name plus a Glide-loaded image, in a
 * horizontal-row layout or a grid layout chosen by isHorizontalList. The same flag goes to every
 * view holder, so binding knows which layout it is working with. Clicks go to a
 * TopicClickListener, which receives this adapter, the bound topic and its position.
 */
package app.post.topic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.post.topic.model.PostTopic
import app.ui.common.listeners.ResultCallback
import com.bumptech.glide.Glide
import com.evneto.user.R

class PostTopicAdapter(
    @JvmField val postTopicList : ArrayList<PostTopic>,
    @JvmField val listener : ResultCallback<PostTopic>,
    val isHorizontalList : Boolean,
    @JvmField val showBorder : Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var selectedPosition : Int = -1

    /**
     * Get the count of topics to display
     *
     * @return Total number of topics
     */
    override fun getItemCount(): Int {
        return postTopicList.size
    }

    /**
     * Bind data to UI Component
     *
     * @property holder Recycler view holder
     * @property position Position of the item
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only ever creates PostTopicViewHolder
        // instances.
        val viewHolder = holder as PostTopicViewHolder
        val postTopic = postTopicList[position]

        viewHolder.topicNameView.text = postTopic.topicName
        // The ash colour shows while the image loads and stays if loading fails.
        Glide.with(holder.itemView.context)
            .load(postTopic.imageUrl)
            .placeholder(R.color.shimmer_ash_color)
            .error(R.color.shimmer_ash_color)
            .into(viewHolder.topicImageView)

        // Only grid rows touch the selection border. Visibility is set on both branches so a
        // recycled row never keeps a previous topic's border.
        if (!viewHolder.isHorizontal) {
            holder.itemView.findViewById<ImageView>(R.id.ivSelectedBorder).visibility =
                if (postTopic.selected) View.VISIBLE else View.GONE
        }

        // A new listener is attached on every bind so a recycled row reports the topic and
        // position it now shows.
        holder.itemView.setOnClickListener (TopicClickListener(this,postTopic,position))
    }

    /**
     * Inflate layout Views and creates ViewHolder for the recycler item
     *
     * @property parent Parent view group
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // viewType is ignored; every row in one adapter uses the same layout.
        if (isHorizontalList) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_network_post_topic, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_network_post_topic_for_grid, parent, false)
        }

        return PostTopicViewHolder(view,isHorizontalList)
    }
}
