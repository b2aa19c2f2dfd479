/*
 * Binds topics to list rows, showing each topic's name and a check mark when its flag is set. The
 * adapter reads whatever list topicList currently holds, so the fragment can swap in a filtered
 * list and call notifyDataSetChanged instead of building a new adapter. Each bound row gets a
 * click listener built with this adapter and that row's topic.
 */
package app.feature.topic.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.topic.TopicType
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

class TopicAdapter (
    var topicList: ArrayList<TopicType>,
    val onTopicSelectListener: ResultCallback<TopicType>
) : RecyclerView.Adapter<TopicViewHolder>() {

    override fun getItemCount(): Int {
        return topicList.size
    }
    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = topicList[position]
        holder.nameView.text = topic.name
        // Both branches are needed because rows are recycled, so a row that once showed a check
        // mark must have it hidden again.
        if (topic.flag) {
            holder.checkMark.visibility = View.VISIBLE
        }else{
            holder.checkMark.visibility = View.GONE
        }
        // The listener is rebuilt on every bind so it always refers to the topic now shown in this
        // row, not the one the recycled row held before.
        holder.itemView.setOnClickListener(TopicClickListener(this, topic))
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_topic_type,
                parent,
                false
            )
        return TopicViewHolder(itemView)
    }
}
