package app.campus.topic.view

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

/**
 * Presenter for the topic screen; position in each call is the adapter index the result refers
 * back to.
 */
interface QuanoLioPresenter : MvpPresenter<QuanoLioView> {

    /**
     * Failure hooks take the item position and an error text to show for that row.
     */
    fun showVoteFailure(
        position: Int,
        error: String,
    )

    fun showReportFailure(
        position: Int,
        error: String,
    )

    fun reportPost(reportModel: PostReportModel)

    fun votePost(
        voteType: VoteType,
        postId: String,
        position: Int,
    )

    fun fetchPostDetail(
        postId: String,
        position: Int,
    )

    fun followPost(
        postId: String,
        isFollowing: Boolean,
        position: Int,
    )
}
