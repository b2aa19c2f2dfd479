/*
 * Gson request body for a resend, with nullable email and token fields.
 */
package app.auth.otp.model

import com.google.gson.annotations.SerializedName

data class ResendOtpRequest(
        @SerializedName("email")
        val email: String?,
        @SerializedName("token")
        val token: String?
)
