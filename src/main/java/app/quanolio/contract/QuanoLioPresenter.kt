package app.quanolio.contract

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

/**
 * Contract for the campus topic list; position arguments index the list the view shows.
 */
interface QuanoLioPresenter : MvpPresenter<QuanoLioView> {
    fun loadTopics()
    fun addTopic(model: PostReportModel)
    /**
     * position tells the view which row to update with the result.
     */
    fun submitTopic(type: VoteType, postId: String, position: Int)
    fun removeTopic(postId: String, position: Int)
    fun setTopicFollowed(postId: String, followed: Boolean, position: Int)
    fun searchTopics(key: String?)
}
