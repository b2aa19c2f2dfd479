/*
 * Opens a message dialog on click, titled with the leader board timeline string and showing the
 * activity's timeline description.
 */
package app.leaderboard.ui;

import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.leaderboard.view.LeaderboardActivity;

import app.ui.common.listeners.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardTimelineClickListener implements View.OnClickListener {
  public final LeaderboardActivity activity;

  public LeaderboardTimelineClickListener(LeaderboardActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void onClick(View view) {
    LeaderboardActivity activity = this.activity;
    String title = activity.getString(R.string.leader_board_timeline);
    String timeline = activity.getTimelineDescription();
    // A null description is treated as an uninitialised property: the helper throws
    // UninitializedPropertyAccessException naming "timeline", so no dialog opens.
    if (timeline == null) {
      Intrinsics.throwUninitializedPropertyAccessException("timeline");
      throw null;
    }
    DialogUtils.showMessageDialog(activity, title, timeline);
  }
}
