package app.model.user

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the login and OTP responses carry it; level and dept stay null until the
 * user has chosen them.
 */
data class User(
    @SerializedName("level") val level: Int?,
    @SerializedName("dept") val dept: Int?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("email") val email: String,
    @SerializedName("tos_accepted") val tosAccepted: Boolean
)
