/*
 * Gson model that holds one user's uuid.
 */
package app.profile.detail.model

import com.google.gson.annotations.SerializedName

data class UserBlockingContent(
        @SerializedName("uuid")
        val uuid: String
)
