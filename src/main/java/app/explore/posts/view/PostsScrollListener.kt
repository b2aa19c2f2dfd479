/*
 * Requests the next page of posts once the list comes to rest at its bottom. It reads and writes
 * state kept on SpecificPostsActivity and chooses the department or topic loader on its presenter.
 */
package app.explore.posts.view

import androidx.recyclerview.widget.RecyclerView
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity

class PostsScrollListener(val activity: SpecificPostsActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // All four must hold. The list cannot scroll further down, scrolling is idle, no request
        // is pending, and at least 20 posts are loaded, so a list of 19 never asks for more.
        if (!recyclerView.canScrollVertically(1)
            && newState == RecyclerView.SCROLL_STATE_IDLE
            && !activity.reachedEnd
            && activity.posts.size >= 20
        ) {
            if (activity.layoutManager.findLastVisibleItemPosition() + 1 == activity.posts.size) {
                // The flag is set before the request, so further idle events at the bottom send no
                // duplicate request while it stays true.
                activity.reachedEnd = true
                if (activity.isDepartmentPosts) {
                    activity.presenter.showVoteFailure(activity.contentId, activity.lastPostId)
                } else {
                    activity.presenter.showReportFailure(activity.contentId, activity.lastPostId)
                }
            }
        }
    }

}
