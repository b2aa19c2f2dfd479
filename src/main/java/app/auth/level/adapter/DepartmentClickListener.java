/*
 * On a tap, opens the next activity with the level id held in the selection activity's
 * selectedLevel field, passed as the key_upgrade_level extra.
 */
package app.auth.level.adapter;

import android.content.Intent;
import android.view.View;

import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity;

public final class DepartmentClickListener implements View.OnClickListener {
  public final LevelSelectionActivity activity;

  public DepartmentClickListener(final LevelSelectionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(final View view) {
    // The level is read at click time, so the latest grid selection is the one sent.
    final int selectedLevel = activity.selectedLevel;
    final Intent intent = new Intent(activity, TorviLinActivity.class);
    intent.putExtra("key_upgrade_level", selectedLevel);
    activity.startActivity(intent);
  }
}
