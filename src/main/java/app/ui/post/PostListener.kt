/*
 * Adds list-level events to the post tap callbacks: loading more, refreshing, and an action on a
 * PostTopic.
 */
package app.ui.post

import app.post.topic.model.PostTopic

interface PostListener : PostClickListener {
    fun onLoadMore()
    fun onRefresh()
    fun onPostAction(postTopic: PostTopic)
}
