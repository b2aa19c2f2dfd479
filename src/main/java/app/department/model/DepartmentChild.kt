/*
 * Gson-mapped child department, the element type of DepartmentSelectItem's children list.
 */
package app.department.model

import com.google.gson.annotations.SerializedName

data class DepartmentChild(
    @SerializedName("id") val id: Int,
    @SerializedName("department_name") val departmentName: String,
    @SerializedName("thumbnail_image_url") val thumbnailImageUrl: String?,
    @SerializedName("banner_image_url") val bannerImage: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
