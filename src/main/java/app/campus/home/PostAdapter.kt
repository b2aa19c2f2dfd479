/*
 * Shows the home feed in a RecyclerView, with one header row and posts of four kinds.
 * getItemViewType picks a number from 1 to 5 for each entry. onCreateViewHolder maps that number
 * to a holder class and a layout. onBindViewHolder then hands the entry to the holder. Attach and
 * detach events register and unregister the page callback of image-post holders. All holders share
 * the one PostClickListener passed in.
 */
package app.campus.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import app.campus.post.holder.PostImageViewHolder
import app.campus.post.holder.PostViewHolder
import app.feature.post.accountclick.CreatePostViewHolder
import app.feature.post.dialogclick.RegularImagePostViewHolder
import app.feature.post.dialogclick.RegularPostViewHolder
import app.feature.post.dialogclick.TitlePostViewHolder
import app.feature.post.dialogclick.TitleTopicViewHolder
import app.forum.model.PostItem
import app.ui.post.PostClickListener

/**
 * The list is held by reference and is not copied, so whoever owns it must call the notify methods
 * after changing it.
 */
class PostAdapter(
    private val campusDataList: ArrayList<FeedItem>,
    private val postContentClickListener: PostClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return campusDataList.size
    }

    // 1: header, 2/4: discussion post without/with images, 3/5: regular post without/with images
    override fun getItemViewType(position: Int): Int {
        return when {
            // The header check must come first. Every entry that is not a CampusHeaderItem is cast
            // to PostItem, and that cast throws for any other FeedItem.
            campusDataList[position] is CampusHeaderItem -> 1
            (campusDataList[position] as PostItem).postType == 1 -> {
                if ((campusDataList[position] as PostItem).images.isNullOrEmpty()) {
                    2
                } else {
                    4
                }
            }

            else -> {
                if ((campusDataList[position] as PostItem).images.isNullOrEmpty()) {
                    3
                } else {
                    5
                }
            }
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the header holder is bound without a position. Every other holder is cast to
        // PostViewHolder, so each post holder built below must be one.
        if (holder is CreatePostViewHolder)
            holder.bind(campusDataList[position] as CampusHeaderItem)
        else
            (holder as PostViewHolder).bind(campusDataList[position] as PostItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3 and any unexpected number fall to the else branch and get RegularPostViewHolder
        // with the plain regular-post layout.
        return when (viewType) {
            1 -> CreatePostViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_create_discussion_post, parent, false),
                postContentClickListener
            )

            4 -> TitlePostViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_discussion_with_image, parent, false),
                postContentClickListener
            )

            2 -> TitleTopicViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_discussion, parent, false),
                postContentClickListener
            )

            5 -> RegularImagePostViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_regular_with_image, parent, false),
                postContentClickListener
            )

            else -> RegularPostViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_regular, parent, false),
                postContentClickListener
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The callback is registered only while the row is on screen, and the detach method below
        // undoes it. This keeps the two calls paired across recycling.
        if (holder is PostImageViewHolder)
            holder.registerPageCallback()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PostImageViewHolder)
            holder.unregisterPageCallback()
    }
}
