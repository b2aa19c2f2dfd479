/*
 * Gson model of one institute entry on a profile. Only endDate and grade are declared nullable,
 * but Gson can still leave the other fields null when the JSON lacks them.
 */
package app.profile.detail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstituteInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("degree")
        val degree: String,
        @SerializedName("start_date")
        val startDate: String,
        @SerializedName("end_date")
        val endDate: String?,
        @SerializedName("grade")
        val grade: String?,
        @SerializedName("field_of_study")
        val study: String
) : Serializable {
    /**
     * Produces the same text the data class would generate.
     */
    override fun toString(): String {
        return "InstituteInfo(id=$id, name=$name, degree=$degree, startDate=$startDate, endDate=$endDate, grade=$grade, study=$study)"
    }
}
