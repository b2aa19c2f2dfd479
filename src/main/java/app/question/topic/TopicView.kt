/*
 * View contract that receives the loaded topic list for display.
 */
package app.question.topic

import app.mvp.base.MvpView
import app.topic.TopicType

interface TopicView : MvpView {
    fun showTopics(topics: ArrayList<TopicType>)
}
