/*
 * Gson request body carrying the chosen department id as department_id.
 */
package app.department.request

import com.google.gson.annotations.SerializedName

data class TorviLinRequest(
        @SerializedName("department_id")
        private val userDepartmentId:Int
) {
}
