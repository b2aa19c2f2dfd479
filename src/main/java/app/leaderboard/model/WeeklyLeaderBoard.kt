/*
 * A leaderboard week's date range, kept as strings, and its list of user entries.
 */
package app.leaderboard.model

import com.google.gson.annotations.SerializedName

data class WeeklyLeaderBoard(
    @SerializedName("end_date") var endDate: String,
    @SerializedName("start_date") var startDate: String,
    @SerializedName("user_list") var userList: ArrayList<LeaderboardUser>
)
