/*
 * Shows a mixed campus feed in a RecyclerView with one of six row layouts per item.
 * getItemViewType sorts each list entry by its runtime type and, for posts, by postType, images
 * and campusJob. onCreateViewHolder turns that number into a holder and layout, and
 * onBindViewHolder picks the item to bind from the holder's class. Every holder gets the same
 * PostListener. Image-carousel holders register their page callback when attached to the window
 * and unregister it when detached.
 */
package app.campus.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campus.home.CampusHeaderItem
import app.campus.home.FeedItem
import app.campus.post.holder.CampusContentViewHolder
import app.campus.post.holder.CommentsRetryClickListener
import app.campus.post.holder.PostImageViewHolder
import app.campus.post.holder.PostSelectListener
import app.campus.post.holder.PostViewHolder
import app.explore.model.TrendingTopicsItem
import app.feature.post.accountclick.CreatePostViewHolder
import app.feature.post.dialogclick.ImagePostViewHolder
import app.feature.post.dialogclick.JobPostViewHolder
import app.feature.post.dialogclick.TopicPostViewHolder
import app.feature.post.dialogclick.TopicViewHolder
import app.forum.model.PostItem
import app.post.topic.adapter.PostTopicAdapter
import app.ui.post.PostListener
import com.evneto.user.R

/**
 * The list is kept by reference, so any caller that changes it must also send the matching
 * RecyclerView notify call.
 */
class CampusFeedAdapter(
    private val campusDataList: ArrayList<FeedItem>,
    private val campusContentClickListener: PostListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = campusDataList.size

    /**
     * The header and trending checks must run first, because every other entry is cast to
     * PostItem. Any other FeedItem subtype would throw ClassCastException here. For example,
     * postType 2 with no images gives 3 and with images gives 4. postType 6 with a campusJob gives
     * 6. postType 6 without a campusJob, or any other postType, gives 5.
     */
    override fun getItemViewType(position: Int): Int = when {
        campusDataList[position] is CampusHeaderItem -> 1
        campusDataList[position] is TrendingTopicsItem -> 2
        (campusDataList[position] as PostItem).postType == 2 -> {
            // isNullOrEmpty treats null images like an empty list, so both give type 3.
            if ((campusDataList[position] as PostItem).images.isNullOrEmpty()) 3 else 4
        }
        (campusDataList[position] as PostItem).postType == 6 &&
            (campusDataList[position] as PostItem).campusJob != null -> 6
        else -> 5
    }

    /**
     * The else branch reuses the type-5 layout and holder for any number getItemViewType does not
     * produce.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        1 -> CreatePostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_create_campus_post, parent, false),
            campusContentClickListener,
        )
        2 -> CampusContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_campus_topic_list, parent, false),
            campusContentClickListener,
        )
        3 -> TopicViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_question_network, parent, false),
            campusContentClickListener,
        )
        4 -> TopicPostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_question_network_with_image, parent, false),
            campusContentClickListener,
        )
        5 -> ImagePostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout
                    .item_campus_post,
                parent,
                false,
            ),
            campusContentClickListener,
        )
        6 -> JobPostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout
                    .item_post_job,
                parent,
                false,
            ),
            campusContentClickListener,
        )
        else -> ImagePostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout
                    .item_campus_post,
                parent,
                false,
            ),
            campusContentClickListener,
        )
    }

    /**
     * Items are chosen by holder class, not by view type, so each cast relies on getItemViewType's
     * mapping. A CreatePostViewHolder row always holds a CampusHeaderItem, and a
     * CampusContentViewHolder row always holds a TrendingTopicsItem.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Any holder that is neither of the first two is cast to PostViewHolder, so the holders
        // for types 3 to 6 must be PostViewHolders or binding throws.
        when (holder) {
            is CreatePostViewHolder -> {
                holder.bind(
                    campusDataList[position] as CampusHeaderItem,
                )
            }
            is CampusContentViewHolder -> {
                val topicList = campusDataList[position] as TrendingTopicsItem
                // A new PostTopicAdapter and horizontal layout manager are set on every bind, so a
                // recycled row never shows the previous item's topics.
                holder.itemView.findViewById<RecyclerView>(R.id.rvTopics).apply {
                    adapter =
                        PostTopicAdapter(
                            postTopicList = topicList.list,
                            listener = PostSelectListener(holder),
                            isHorizontalList = true,
                            showBorder = false,
                        )
                    layoutManager = LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false,
                    )
                }
                // The click listener is rebuilt around the current holder on each bind.
                holder.itemView.findViewById<TextView>(R.id.tvSeeAll).setOnClickListener(
                    CommentsRetryClickListener(holder),
                )
            }
            else -> {
                (holder as PostViewHolder).bind(
                    campusDataList[position] as PostItem,
                    position,
                )
            }
        }
    }

    /**
     * Registration here and unregistration on detach form a pair, so a carousel holder has its
     * callback only while on screen. Other holders are ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PostImageViewHolder) {
            holder.registerPageCallback()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PostImageViewHolder) {
            holder.unregisterPageCallback()
        }
    }
}
