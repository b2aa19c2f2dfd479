/*
 * Gson request body carrying the email to send a reset code to, under the JSON key "email".
 */
package auth.forgotpassword.request

import com.google.gson.annotations.SerializedName

data class VerifyTokenRequest(
    @SerializedName("email") val email: String?
)
