/*
 * Blocked-user record read by Gson from the JSON keys user_name and uuid.
 */
package app.blockedusers.model

import com.google.gson.annotations.SerializedName

data class BlockedUser(@SerializedName("user_name") val userName: String, @SerializedName("uuid") val uuid: String) {
}
