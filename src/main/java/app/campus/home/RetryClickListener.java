/*
 * Reloads the CampusHomeFragment feed whenever the view it is attached to is clicked.
 */
package app.campus.home;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CampusHomeFragment fragment;


    public RetryClickListener(CampusHomeFragment campusHomeFragment) {
        this.fragment = campusHomeFragment;
    }

    /**
     * Unlike the swipe-refresh path, this leaves the not-found panel and refresh spinner as they
     * are.
     */
    @Override
    public final void onClick(View v) {

        // Reloads with the parameter's default.
        fragment.reloadFeed();
    }
}
