/*
 * Carries the profile fields that Gson serializes for an update under snake_case JSON keys; the
 * text fields may be null, but gender may not.
 */
package app.editprofile.model

import com.google.gson.annotations.SerializedName

data class EditProfileRequest(
    @field:SerializedName("full_name") private val fullName: String?,
    @field:SerializedName("bio") private val bio: String?,
    @field:SerializedName("date_of_birth") private val dateOfBirth: String?,
    @field:SerializedName("gender") private val gender: Int
)
