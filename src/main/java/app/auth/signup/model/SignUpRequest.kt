/*
 * Gson request body for sign-up. Gson still serializes the private fields under their snake_case
 * keys, such as tos_accepted.
 */
package app.auth.signup.model

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
        @SerializedName("full_name")
        private val fullName: String,
        @SerializedName("email")
        private val email: String,
        @SerializedName("password")
        private val password: String,
        @SerializedName("tos_accepted")
        private val isTosAccepted: Boolean
)
