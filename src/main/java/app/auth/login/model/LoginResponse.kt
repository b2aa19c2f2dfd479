/*
 * Gson model of a successful login: the access token and the signed-in user.
 */
package app.auth.login.model

import app.model.user.User
import com.google.gson.annotations.SerializedName

data class LoginResponse(

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("user")
    val user: User

)
