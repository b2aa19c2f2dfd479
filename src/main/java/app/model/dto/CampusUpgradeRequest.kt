/*
 * Gson request body that sends the user level and department id as integers.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class CampusUpgradeRequest(
    @c_2("user_level") val userLevel: Int,
    @c_2("department_id") val departmentId: Int)
