/*
 * Renders a mutable list of PostItem in a RecyclerView, picking one of ten view types from each
 * post's postType and whether it has images or a campusJob. getItemViewType turns the data into a
 * type number and onCreateViewHolder turns that number into a holder and layout, so the two tables
 * must stay in step. Every holder gets the same PostClickListener. The adapter keeps the caller's
 * list object, so removePost, restoreVote and undoVote change that list too.
 */
package app.ui.post

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.R
import app.forum.model.PostItem
import app.campus.post.holder.PostImageViewHolder
import app.campus.post.holder.PostViewHolder
import app.feature.post.dialogclick.AchievementImagePostViewHolder
import app.feature.post.dialogclick.AchievementPostViewHolder
import app.feature.post.dialogclick.ImagePostViewHolder
import app.feature.post.dialogclick.JobPostViewHolder
import app.feature.post.dialogclick.RegularImagePostViewHolder
import app.feature.post.dialogclick.RegularPostViewHolder
import app.feature.post.dialogclick.TitlePostViewHolder
import app.feature.post.dialogclick.TitleTopicViewHolder
import app.feature.post.dialogclick.TopicPostViewHolder
import app.feature.post.dialogclick.TopicViewHolder

class CampusPostAdapter(
    private val campusPostList: ArrayList<PostItem>,
    private val postContentClickListener: PostClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return campusPostList.size
    }

    /**
     * Each postType maps to a pair: an odd type without images and the next even type with them.
     * For example, postType 2 with null or empty images gives 5, and with at least one image gives
     * 6. postType 6 instead checks campusJob: null gives 9, non-null gives 10. Any other postType,
     * including 0, falls to 1 or 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (campusPostList[position].postType) {
            1 -> {
                if (campusPostList[position].images.isNullOrEmpty()) {
                    7
                } else {
                    8
                }
            }
            2 -> {
                if (campusPostList[position].images.isNullOrEmpty()) {
                    5
                } else {
                    6
                }
            }
            5 -> {
                if (campusPostList[position].images.isNullOrEmpty()) {
                    3
                } else {
                    4
                }
            }
            6 -> {
                if (campusPostList[position].campusJob == null) {
                    9
                } else {
                    10
                }
            }
            else -> {
                if (campusPostList[position].images.isNullOrEmpty()) {
                    1
                } else {
                    2
                }
            }
        }
    }

    /**
     * Every holder from onCreateViewHolder must be a PostViewHolder, or this cast throws
     * ClassCastException. The holder gets the item together with its current position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PostViewHolder).bind(campusPostList[position], position)
    }

    /**
     * Types 1 to 10 here must match what getItemViewType returns; each type inflates its own
     * layout and passes the shared click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                RegularPostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_regular, parent,
                        false
                    ),
                    postContentClickListener
                )
            }
            2 -> {
                RegularImagePostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_regular_with_image, parent,
                        false
                    ),
                    postContentClickListener
                )
            }
            3 -> {
                AchievementPostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_acheivement, parent,
                        false
                    ),
                    postContentClickListener
                )
            }

            4 -> {
                AchievementImagePostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_achievement_with_image, parent,
                        false
                    ),
                    postContentClickListener
                )
            }

            5 -> {
                TopicViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_question_network, parent,
                        false
                    ),
                    postContentClickListener
                )
            }

            6 -> {
                TopicPostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_question_network_with_image, parent,
                        false
                    ),
                    postContentClickListener
                )
            }
            7 -> {
                TitleTopicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_discussion, parent, false),
                    postContentClickListener
                )
            }

            8 -> {
                TitlePostViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_discussion_with_image, parent, false),
                    postContentClickListener
                )
            }
            9 -> {
                ImagePostViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_campus_post, parent, false),
                    postContentClickListener
                )
            }
            10 -> {
                JobPostViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_job, parent, false),
                    postContentClickListener
                )
            }

            else -> {
                // getItemViewType never returns a value outside 1 to 10, so this fallback only
                // repeats type 1.
                RegularPostViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_regular, parent,
                        false
                    ),
                    postContentClickListener
                )
            }


        }

    }

    /**
     * Only image holders have page callbacks. Registering them on attach and removing them on
     * detach keeps a callback live only while its row is on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        with(holder as PostViewHolder){
            if (this is PostImageViewHolder){
                registerPageCallback()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        with(holder as PostViewHolder){
            if (this is PostImageViewHolder){
                unregisterPageCallback()
            }
        }
    }


    /**
     * Removes the post, then marks everything from that position onward as changed so the later
     * rows rebind with their new positions. For example, removing index 2 from 5 posts leaves 4,
     * and rows from 2 onward rebind. A position outside the list makes removeAt throw
     * IndexOutOfBoundsException.
     */
    fun removePost(position: Int) {
        campusPostList.removeAt(position)
        notifyItemRangeRemoved(position, 1)
        notifyItemRangeChanged(position, campusPostList.size)
    }

    /**
     * Adds one to the up count or the down count, leaves userVoteType as it is, and redraws only
     * that row.
     */
    fun restoreVote(position: Int, isAdding: Boolean) {
        if (isAdding) {
            campusPostList[position].vote.upVoteCount += 1
        } else {
            campusPostList[position].vote.downVoteCount += 1
        }

        notifyItemRangeChanged(position, 1)
    }

    /**
     * upVote true takes one off upVoteCount and false takes one off downVoteCount, and both clear
     * userVoteType. With null no count changes, but the row is still redrawn.
     */
    fun undoVote(position: Int, upVote: Boolean?) {
        if (upVote == true) {
            campusPostList[position].vote.upVoteCount += -1
            campusPostList[position].vote.userVoteType = null
        } else if (upVote == false) {
            campusPostList[position].vote.downVoteCount += -1
            campusPostList[position].vote.userVoteType = null
        }
        notifyItemRangeChanged(position, 1)
    }

}
