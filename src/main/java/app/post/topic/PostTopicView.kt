/*
 * View contract that receives a loaded list of topics to display.
 */
package app.post.topic

import app.mvp.base.MvpView
import app.post.topic.model.PostTopic

interface PostTopicView : MvpView {
    fun showTopics(mTopics: ArrayList<PostTopic>)
}
