package app.campus.topic.view

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

/**
 * Presenter for the topic screen; position in each call is the adapter index the result refers
 * back to.
 */
interface PostListPresenter : MvpPresenter<PostListView> {

    /**
     * Load the page of a department's (showVoteFailure) or a topic's (showReportFailure) posts
     * after the post whose time is given; null loads the first page.
     */
    fun showVoteFailure(
        contentId: Int,
        lastPostId: String?,
    )

    fun showReportFailure(
        contentId: Int,
        lastPostId: String?,
    )

    /**
     * Takes no position, because a report does not point back to any row.
     */
    fun reportPost(reportModel: PostReportModel)

    /**
     * Voting and removing a vote carry the row position, so the view can restore or undo that row.
     */
    fun votePost(
        voteType: VoteType,
        postId: String,
        position: Int,
    )

    fun deletePost(
        postId: String,
        position: Int,
    )

    fun removeVote(
        postId: String,
        isFollowing: Boolean,
        position: Int,
    )
}
