package app.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user's profile (GET v1/me/profile, v1/user/profile/{user_id}). gender is 0 when unset; the
 * image fields hold image ids that the screens turn into URLs. isBlocked tells whether the
 * signed-in user blocked this user; it is null on the own profile.
 */
data class ProfileInfo(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("level_name") val levelName: String?,
    @SerializedName("department") val department: ProfileDepartment,
    @SerializedName("points") val points: Int,
    @SerializedName("total_post_count") val totalPostCount: Int,
    @SerializedName("total_accepted_answer") val totalAcceptedAnswer: Int,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("gender") val gender: Int,
    @SerializedName("is_blocked") val isBlocked: Boolean?
) : Serializable

/**
 * The department a profile belongs to, with its logo's image id.
 */
data class ProfileDepartment(
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String?
) : Serializable
