/*
 * Opens the next activity with the selected level as key_upgrade_level, like the department
 * button, but also sets key_is_upgrading to true so the receiving screen sees the upgrade flag.
 */
package app.auth.level.adapter;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity;

public final class UpgradeClickListener implements View.OnClickListener {
  public final LevelSelectionActivity activity;

  public UpgradeClickListener(final LevelSelectionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(final View view) {
    // Read at tap time, so it is the level last chosen in the grid.
    final int selectedLevel = activity.selectedLevel;
    final Intent intent = new Intent(activity, TorviLinActivity.class);
    intent.putExtra("key_upgrade_level", selectedLevel);
    intent.putExtra("key_is_upgrading", true);
    activity.startActivity(intent);
  }
}
