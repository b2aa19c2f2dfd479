/*
 * Gson-mapped, Serializable topic stored on each PostItem, holding an id, a name and one flag.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopicInfo(
    @SerializedName("topic_id") val topicId: Int,
    @SerializedName("topic_name") val topicName: String,
    @SerializedName("is_accepted_answer_applicable") val isAcceptedAnswerApplicable: Boolean
) : Serializable
