/*
 * Forwards a chosen PostTopic from a ResultCallback to the holder's contentListener through
 * onPostAction.
 */
package app.campus.post.holder

import app.post.topic.model.PostTopic
import app.ui.common.listeners.ResultCallback

class PostSelectListener(val holder: CampusContentViewHolder) : ResultCallback<PostTopic> {

    override fun onResult(source: PostTopic) {
        holder.contentListener.onPostAction(source)
    }
}
