/*
 * Gson-mapped response that carries a user count as a Long under user_count.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class UserCount(
    @c_2("user_count") val userCount: Long
)
