package app.model.dto

import d.e.c.a.c_2

/**
 * The property keeps the snake_case wire name image_id.
 */
data class ImageUploadResponse(
    @c_2("image_id") val image_id: String
)
