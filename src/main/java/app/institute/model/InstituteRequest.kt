/*
 * Request body for creating or updating an institute; Gson writes each field under its snake_case
 * key and by default leaves out a null end date or grade.
 */
package app.institute.model

import com.google.gson.annotations.SerializedName

data class InstituteRequest(
    @SerializedName("institute_name")
    private val instituteName: String,

    @SerializedName("field_of_study")
    private val study: String,

    @SerializedName("degree")
    private val degree: String,

    @SerializedName("start_date")
    private val startDate: String,

    @SerializedName("end_date")
    private val endDate: String?,

    @SerializedName("grade")
    private val grade: String?
)
