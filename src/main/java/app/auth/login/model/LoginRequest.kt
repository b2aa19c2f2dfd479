/*
 * Gson body for the login call, sending the email and password under those keys.
 */
package app.auth.login.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(

    @SerializedName("email")
    private val email: String,

    @SerializedName("password")
    private val password: String
)
