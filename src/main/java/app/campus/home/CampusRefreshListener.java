/*
 * Handles a swipe-to-refresh on CampusHomeFragment by hiding the not-found panel, reloading the
 * feed and stopping the spinner.
 */
package app.campus.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evneto.user.R;

public final class CampusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CampusHomeFragment fragment;


    public CampusRefreshListener(CampusHomeFragment campusHomeFragment) {
        this.fragment = campusHomeFragment;
    }

    /**
     * requireView throws if the fragment has no view, so this needs a live view. The spinner is
     * cleared as soon as reloadFeed returns.
     */
    @Override
    public final void onRefresh() {

        ((LinearLayout) fragment.requireView().findViewById(R.id.llNotFound)).setVisibility(View.GONE);
        // Reloads with the parameter's default.
        fragment.reloadFeed();
        ((SwipeRefreshLayout) fragment.requireView().findViewById(R.id.srlCampus)).setRefreshing(false);
    }
}
