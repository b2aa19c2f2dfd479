/*
 * Gson-mapped top-level department holding an optional list of DepartmentChild entries; selected
 * and expanded sit outside the constructor, so equality ignores them.
 */
package app.department.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DepartmentSelectItem(
    @SerializedName("id") val id: Int,
    @SerializedName("department_name") val departmentName: String,
    @SerializedName("thumbnail_image_url") val thumbnailImageUrl: String?,
    @SerializedName("banner_image_url") val bannerImage: String?,
    @SerializedName("childrens") val children: ArrayList<DepartmentChild>?
) {
    var selected: Boolean = false
    @JvmField var expanded: Boolean = false
}
