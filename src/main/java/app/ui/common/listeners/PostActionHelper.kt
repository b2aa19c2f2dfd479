/*
 * Opens EditPostActivity with an existing post's content packed into intent extras. The receiving
 * screen must read the same string keys used here.
 */
package app.ui.common.listeners

import android.content.Context
import android.content.Intent
import app.createpost.model.CreatePostContent
import app.forum.model.PostItem
import com.evneto.user.ui.core.createpost.view.EditPostActivity

object PostActionHelper {

    fun openEditPost(context: Context, postItem: PostItem, postPosition: Int, postTab: Int) {
        // The third constructor argument is always null here.
        val editPost = CreatePostContent(
            postItem.title,
            postItem.postType,
            null,
            postItem.description
        )
        // imageIds is assigned only when the post has at least one image; otherwise the model
        // keeps whatever default CreatePostContent sets.
        if (!postItem.images.isNullOrEmpty())
            editPost.imageIds = postItem.images
        val postId = postItem.postId
        val intent = Intent(context, EditPostActivity::class.java).apply {
            putExtra("key_edit_post_content", editPost)
            putExtra("key_edit_post_id", postId)
            putExtra("key_post_position", postPosition)
            putExtra("key_screen_id", postTab)
            // For postType 2 the whole topicInfo object is attached; for postType 6 only its id
            // and name are attached, as separate extras. Any other type sends no topic data.
            if (postItem.postType == 2) {
                putExtra("key_question_topic_info", postItem.topicInfo)
            }
            if (postItem.postType == 6) {
                putExtra("key_post_topic", postItem.topicInfo.topicId)
                putExtra("key_post_topic_name", postItem.topicInfo.topicName)
            }
        }

        context.startActivity(intent)
    }
}
