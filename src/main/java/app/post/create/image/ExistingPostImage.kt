/*
 * Holds an already uploaded post image by the path appended to the image base address.
 */
package app.post.create.image

import app.post.create.PostImage

data class ExistingPostImage(
    val imageUrl: String
) : PostImage
