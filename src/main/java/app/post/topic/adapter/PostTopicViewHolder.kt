/*
 * Caches the name and image views, looked up once when the holder is created, and records which
 * layout the row uses.
 */
package app.post.topic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class PostTopicViewHolder(itemView: View,val isHorizontal : Boolean) : RecyclerView.ViewHolder(itemView) {
	val topicNameView = itemView.findViewById<TextView>(R.id.tvTopicName)
	val topicImageView = itemView.findViewById<ImageView>(R.id.ivTopicImage)
}
