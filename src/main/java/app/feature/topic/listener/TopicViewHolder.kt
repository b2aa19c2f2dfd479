/*
 * Holds the name text and the check-mark image of one topic row, found once when the row is
 * created so that binding does not look them up again.
 */
package app.feature.topic.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R

class TopicViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
    val nameView: TextView = itemView.findViewById(R.id.tvTopicName)
    val checkMark: ImageView = itemView.findViewById(R.id.ivCheckMark)
}
