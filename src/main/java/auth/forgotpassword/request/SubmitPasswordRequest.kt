/*
 * Gson request body carrying email, code and new password under the JSON keys "email", "otp" and
 * "password".
 */
package auth.forgotpassword.request

import com.google.gson.annotations.SerializedName

data class SubmitPasswordRequest(
        @SerializedName("email") val email: String,
        @SerializedName("otp") val otp: String,
        @SerializedName("password") val password: String
)
