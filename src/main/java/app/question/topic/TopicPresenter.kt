/*
 * Presenter contract for the topic picker, adding only loadTopics.
 */
package app.question.topic

import app.mvp.base.MvpPresenter

interface TopicPresenter : MvpPresenter<TopicView>{
    fun loadTopics()
}
