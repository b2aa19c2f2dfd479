/*
 * Logs a leaderboard click event and then opens LeaderboardActivity from the more fragment, with
 * no extras on the intent.
 */
package app.account.delete.device;

import android.content.Intent;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;
    public LeaderboardClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Logging comes first, so the event is recorded even if the activity launch then throws
        // because the fragment has detached.
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("clicked_on_leaderboard ");
        this$0.startActivity(new Intent(this$0.requireContext(), LeaderboardActivity.class));
    }
}
