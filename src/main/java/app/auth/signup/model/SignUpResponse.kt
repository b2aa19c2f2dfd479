/*
 * Gson model for the sign-up reply, with the token under the JSON key token.
 */
package app.auth.signup.model

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
        @SerializedName("token")
        val token: String
)
