/*
 * Holds a newly picked post image by its Uri on the device.
 */
package app.post.create.image

import android.net.Uri
import app.post.create.PostImage

data class NewPostImage(
    val imageUri: Uri
) : PostImage
