package app.auth.data

import app.model.dto.ImageUploadResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Zips the responses of one post's image uploads into the list of their image ids, in the order
 * the images were given.
 */
object ImageUploadZipper : Function<Array<Any>, ArrayList<String>> {
    override fun apply(responses: Array<Any>): ArrayList<String> {
        val imageIds = ArrayList<String>()
        // Throws ClassCastException if any element is not an ImageUploadResponse; an empty array
        // gives an empty list.
        responses.forEach { imageIds.add((it as ImageUploadResponse).image_id) }
        return imageIds
    }
}
