package app.report

import com.google.gson.annotations.SerializedName

/**
 * The report of a post, sent to PUT v1/me/user-issue-report. titles holds the chosen reasons
 * joined by ", "; details is what the user typed.
 */
data class PostReportModel(
    @SerializedName("post_id") val postId: String?,
    @SerializedName("titles") val titles: String,
    @SerializedName("details") val details: String
)
