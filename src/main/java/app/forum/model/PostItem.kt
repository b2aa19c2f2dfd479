/*
 * Gson-mapped forum post that also implements FeedItem, so it can sit among other feed entries. It
 * nests TopicInfo, AuthorInfo, VoteInfo and a nullable CampusJob, each Serializable, which lets
 * Java serialization write the whole post. The var fields (title, description, images, comment
 * count, visibility, accepted answer) can change in place after parsing, while ids, author and
 * timestamps stay fixed.
 */
package app.forum.model

import app.campus.home.FeedItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class PostItem(
    @SerializedName("post_id") val postId: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String?,
    @SerializedName("post_type") val postType: Int,
    @SerializedName("image_ids") var images: ArrayList<String>?,
    @SerializedName("topic_info") val topicInfo: TopicInfo,
    @SerializedName("user_info") val author: AuthorInfo,
    @SerializedName("vote") val vote: VoteInfo,
    @SerializedName("can_interact") val canBeInteracted: Boolean,
    @SerializedName("total_comment_count") var totalCommentCount: Int,
    @SerializedName("can_edit") val isEditable: Boolean,
    @SerializedName("time_elapsed_in_milli") val timeElapsed: Long,
    @SerializedName("visibility") var visibility: Int,
    @SerializedName("has_accepted_answer") var hasAcceptedAnswer: Boolean,
    @SerializedName("campus_job") val campusJob: CampusJob?
) : Serializable, FeedItem
