/*
 * Gson request body that sends only the device id, under the key device_id.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class LogoutRequest(
    @c_2("device_id") val deviceId: String)
