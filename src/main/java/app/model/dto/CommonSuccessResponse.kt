/*
 * Gson-mapped response whose success value arrives as a string, not as a Boolean.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class CommonSuccessResponse(
    @c_2("success") val success: String
)
