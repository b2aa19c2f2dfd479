package app.model.dto

import d.e.c.a.c_2

/**
 * success is kept as the raw String sent by the server, not as a Boolean.
 */
data class CommonSuccessResponse(
    @c_2("success") val success: String
)
