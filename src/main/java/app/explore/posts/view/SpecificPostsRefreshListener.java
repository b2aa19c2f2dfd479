/*
 * Reloads the specific-posts list on swipe-to-refresh. It clears lastPostId, empties the post list
 * and tells the adapter, requests posts through one of two presenter methods chosen by
 * isDepartmentPosts, and then stops the refresh indicator. The activity's adapter, presenter and
 * refresh layout must already be set, otherwise UninitializedPropertyAccessException is thrown.
 */
package app.explore.posts.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.campus.topic.view.PostListPresenter;

import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SpecificPostsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SpecificPostsActivity activity;
    
    public SpecificPostsRefreshListener(final SpecificPostsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh() {
        final SpecificPostsActivity activity = this.activity;
        final SpecificPostsActivity.Companion companion = SpecificPostsActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.lastPostId = null;
        // The size is taken before clear so the removal notice covers the old range; with 20 posts
        // the adapter is told positions 0 to 19 were removed.
        final int size = activity.posts.size();
        // An empty list skips both the clear and the adapter call, so no zero-length range is
        // reported.
        if (activity.posts.size() > 0) {
            activity.posts.clear();
            final RecyclerView.Adapter postAdapter = activity.postAdapter;
            if (postAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPostAdapter");
                throw null;
            }
            // Notifies the adapter's observers about the cleared range
            postAdapter.notifyItemRangeRemoved(0, size);
        }
        if (activity.isDepartmentPosts) {
            final PostListPresenter presenter = activity.presenter;
            if (presenter != null) {
                // lastPostId was reset to null above, so both branches pass the content id with a
                // null id.
                presenter.showVoteFailure(activity.contentId, activity.lastPostId);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
        }
        else {
            final PostListPresenter presenter = activity.presenter;
            if (presenter != null) {
                presenter.showReportFailure(activity.contentId, activity.lastPostId);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
        }
        final SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            // The indicator is stopped right after the request is issued; a missing layout throws
            // naming srlPostRefreshLayout instead.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("srlPostRefreshLayout");
        throw null;
    }
}
