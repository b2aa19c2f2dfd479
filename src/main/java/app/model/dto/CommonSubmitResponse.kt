/*
 * Gson-mapped response that holds the id of submitted content as a string.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class CommonSubmitResponse(
    @c_2("id") val id: String
)
