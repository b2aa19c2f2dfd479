/*
 * Request body for a password change; Gson writes the two fields under the names old_password and
 * new_password.
 */
package app.auth.password.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequestModel(

    @SerializedName("old_password")
    val oldPassword: String,

    @SerializedName("new_password")
    val newPassword: String

)
