/*
 * Presenter contract for loading topics by post type, all topics, or the default set.
 */
package app.post.topic

import app.mvp.base.MvpPresenter

interface PostTopicPresenter: MvpPresenter<PostTopicView> {
    fun fetchTopicsByPostType(postType: Int)
    fun fetchTopics()
    fun fetchDefaultTopics()
}
