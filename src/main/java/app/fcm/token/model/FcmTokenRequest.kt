/*
 * Gson request body pairing a device id and FCM token with a platform number.
 */
package app.fcm.token.model

import com.google.gson.annotations.SerializedName

data class FcmTokenRequest(
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("fcm_token")
        val fcmToken: String,
        @SerializedName("platform")
        val platform: Int) {
}
