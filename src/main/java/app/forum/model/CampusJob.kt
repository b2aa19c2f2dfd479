/*
 * Gson-mapped, Serializable job details an optional PostItem field may hold; jobType is a raw
 * integer.
 */
package app.forum.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CampusJob(
    @SerializedName("company_name") val companyName: String,
    @SerializedName("job_type") val jobType: Int,
    @SerializedName("salary") val salary: String
) : Serializable
