/*
 * Gson model of one post topic, with a mutable selection flag for list display.
 */
package app.post.topic.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostTopic(
        @SerializedName("image_url")
        val imageUrl: String,

        @SerializedName("post_type")
        val postType: Int,

        @SerializedName("topic_id")
        val topicId: Int,

        @SerializedName("topic_name")
        val topicName: String
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    @JvmField var selected : Boolean = false
}
