package app.model.dto

import d.e.c.a.c_2

data class LogoutRequest(
    @c_2("device_id") val deviceId: String)
