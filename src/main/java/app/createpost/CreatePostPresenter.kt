/*
 * Declares creating and updating posts with attached images, delivering results through a set
 * callback, and disposal.
 */
package app.createpost

import android.net.Uri
import app.createpost.model.CreatePostContent

interface CreatePostPresenter {
    fun createPost(content: CreatePostContent, imagePathList: ArrayList<Uri>)
    fun updatePost(postId: String, content: CreatePostContent, postType: Int, requestPageId: Int, newPostImages: ArrayList<String>)
    fun setCallback(callback: CreatePostCallback)
    fun dispose()
}
