/*
 * Receives the result of creating or updating a post, or a bare error signal.
 */
package app.createpost

import app.createpost.model.CreatePostContent

interface CreatePostCallback {
    fun onPostCreated(postId: String?, postType: Int)
    fun onPostUpdated(postId: String?, content: CreatePostContent?, postType: Int, requestPageId: Int)
    fun onError()
}
