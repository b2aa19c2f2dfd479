/*
 * Request body for both create and update calls, with Gson field names. The image, department and
 * job fields are mutable body properties set after construction.
 */
package app.createpost.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This model class is used for both - Department and Network post.
 */
data class CreatePostContent(
        @SerializedName("title") val title: String = "",
        @SerializedName("post_type") val postType: Int,
        @SerializedName("topic_id") val topicId: Int? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("visibility") val visibility: Int = 1
) : Serializable {
        /**
         * The presenter fills this with uploaded image ids. As a body property it is left out of
         * equals, hashCode, copy and toString.
         */
        @SerializedName("image_ids") var imageIds: ArrayList<String>? = null
        @SerializedName("department_ids") var departmentIds: ArrayList<Int>? = null
        @SerializedName("campus_job") var campusJob: JobContent? = null
}
