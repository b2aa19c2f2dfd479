/*
 * Gson-mapped response that holds an uploaded image's id under the key image_id.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class ImageUploadResponse(
    @c_2("image_id") val image_id: String
)
