/*
 * Declares the explore screen's presenter actions: loading topics and posts, and reporting, voting
 * on, unvoting and deleting posts.
 */
package app.explore.contract

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

interface ExplorePresenter : MvpPresenter<ExploreView> {
    fun loadTopics()
    fun reportPost(model: PostReportModel)
    fun votePost(type: VoteType, postId: String, position: Int)
    fun deletePost(postId: String, position: Int)
    fun removeVote(postId: String, followed: Boolean, position: Int)
    fun loadPosts(key: String?)
}
