package app.profile.mvp

import app.forum.model.VoteType
import app.mvp.base.MvpPresenter
import app.report.PostReportModel

/**
 * Presenter actions of the campus home feed: posts page by page, the department user count,
 * votes, post deletion and reports.
 */
interface ProfilePresenter : MvpPresenter<ProfileView> {

    fun reportPost(reportModel: PostReportModel)

    /**
     * position is the post's row in the view's list, which the view's undo and restore callbacks
     * take.
     */
    fun votePost(voteType: VoteType, postId: String, position: Int)

    fun deletePost(postId: String, position: Int)

    fun removeVote(postId: String, followingState: Boolean, position: Int)

    fun loadMore()

    fun onSearch(query: String?)

}
