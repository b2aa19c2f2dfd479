/*
 * Gson model for a resend reply, with the token under the JSON key token.
 */
package app.auth.otp.model

import com.google.gson.annotations.SerializedName

data class OtpSentResponse(
        @SerializedName("token")
        val token: String
)
