/*
 * Lists what the campus feed screen can ask its presenter to do: run two kinds of post search,
 * report, vote, remove a vote and delete. Results return through CampusFeedView.
 */
package app.campus.feed.presenter

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

interface CampusFeedPresenter : MvpPresenter<CampusFeedView> {

    fun searchPosts(
        lat: Int,
        long: Int,
        text: String,
    )

    fun reportPost(
        reportModel: PostReportModel,
    )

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

    fun searchPostsByCategory(
        category: Int?,
        lat: Int,
        text: String,
    )
}
