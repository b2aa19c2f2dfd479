package app.model.dto

import d.e.c.a.c_2

data class CountResponse(
    @c_2("count") val count: Int
)
