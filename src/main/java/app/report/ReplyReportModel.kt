package app.report

import com.google.gson.annotations.SerializedName

/**
 * The report of a reply to a comment, sent to PUT v1/me/user-issue-report. titles holds the chosen reasons
 * joined by ", "; details is what the user typed.
 */
data class ReplyReportModel(
    @SerializedName("post_id") val postId: String?,
    @SerializedName("comment_id") val commentId: String?,
    @SerializedName("reply_id") val replyId: String?,
    @SerializedName("titles") val titles: String,
    @SerializedName("details") val details: String
)
