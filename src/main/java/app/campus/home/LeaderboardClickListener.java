/*
 * On a click, logs a leaderboard event and then opens LeaderboardActivity from CampusHomeFragment.
 */
package app.campus.home;

import android.content.Intent;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final CampusHomeFragment fragment;


    public LeaderboardClickListener(CampusHomeFragment campusHomeFragment) {
        this.fragment = campusHomeFragment;
    }

    @Override
    public final void onClick(View it) {
        KampusApplication kampusApplication = KampusApplication.Companion.getInstance();
        // The event goes through the global KampusApplication's component rather than through
        // anything the fragment holds. The logging happens before the activity starts, so it is
        // recorded even if the launch fails.
        kampusApplication.getAppComponent().getSessionStore().logBasicEvent("clicked_on_leaderboard ");
        // Uses the fragment's requireContext() as the intent context; this runs only while the fragment
        // can start activities.
        fragment.startActivity(new Intent(fragment.requireContext(), LeaderboardActivity.class));
    }
}
