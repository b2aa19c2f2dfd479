/*
 * One leaderboard entry as Gson reads it from snake_case keys; only the profile picture id may be
 * null.
 */
package app.leaderboard.model

import com.google.gson.annotations.SerializedName

data class LeaderboardUser(
    @SerializedName("point") var point: Int,
    @SerializedName("profile_pic_id") var profilePicId: String?,
    @SerializedName("user_id") var userId: String,
    @SerializedName("user_name") var userName: String,
    @SerializedName("level_name") var levelName: String,
    @SerializedName("department_name") var departmentName: String
)
