/*
 * Gson request body that sends the entered code under the JSON key otp.
 */
package app.auth.otp.model

import com.google.gson.annotations.SerializedName

data class OtpVerifyRequest(
        @SerializedName("otp")
        private val key: String
)
