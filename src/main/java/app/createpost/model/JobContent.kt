package app.createpost.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model class that holds the content of a campus job
 */
data class JobContent(
    @SerializedName("company_name") val companyName: String,
    @SerializedName("job_type") val jobType: Int,
    @SerializedName("salary") val salary: String
) : Serializable
