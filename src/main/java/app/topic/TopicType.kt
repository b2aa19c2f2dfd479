package app.topic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A question topic (GET v1/post/question-topics). flag marks the topic selected in the topic list;
 * it is not part of the response.
 */
data class TopicType(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it.
     */
    var flag: Boolean = false
}
