package app.campus.home;

import android.view.View;

/**
 * Retry button handler that reloads the campus feed through the defaulted overload.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final CampusHomeFragment fragment;


    public RetryClickListener(CampusHomeFragment campusHomeFragment) {
        this.fragment = campusHomeFragment;
    }

    @Override
    public final void onClick(View v) {

        // The trailing 1 is the default-mask argument, so the false passed before it is ignored in
        // favour of the parameter's default.
        CampusHomeFragment.reloadFeed$default(fragment,false,1);
    }
}
