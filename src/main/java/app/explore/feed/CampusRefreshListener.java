/*
 * Handles the explore screen's swipe-to-refresh: hides the not-found view, asks the fragment to
 * reload its feed, then switches the refresh indicator off.
 */
package app.explore.feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

public final class CampusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExploreFragment fragment;
    
    public CampusRefreshListener(final ExploreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        final ExploreFragment fragment = this.fragment;
        final int postListStart = ExploreFragment.POST_LIST_START;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final View view = fragment.getView();
        View notFoundView;
        if (view == null) {
            notFoundView = null;
        }
        else {
            // The not-found view is found through the fragment's root view, which is null when the
            // fragment currently has no view.
            notFoundView = view.findViewById(R.id.llNotFound);
        }
        ((LinearLayout)notFoundView).setVisibility(8);
        // Runs after the not-found view is set to 8 (View.GONE), so the empty-state view is hidden
        // before the reload starts.
        fragment.refreshFeed();
        final SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            // The indicator is cleared as soon as refreshFeed returns; a never-set layout throws
            // UninitializedPropertyAccessException naming srlCampusRefreshLayout, so the throw
            // null is never reached.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("srlCampusRefreshLayout");
        throw null;
    }
}
