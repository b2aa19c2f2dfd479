/*
 * Gson-mapped response that carries a single integer under the key count.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class CountResponse(
    @c_2("count") val count: Int
)
