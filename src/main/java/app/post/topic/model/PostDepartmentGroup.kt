/*
 * Gson model that pairs a group name with its list of PostDepartment entries.
 */
package app.post.topic.model

import com.google.gson.annotations.SerializedName
import com.evneto.user.ui.core.posttopic.model.PostDepartment

data class PostDepartmentGroup(
        @SerializedName("group_name")
        val groupName: String,

        @SerializedName("departments")
        val departments : ArrayList<PostDepartment>
)
