/*
 * Follows the same selection flow as the plain level item listener, and also enables the continue
 * button once a level has been chosen.
 */
package app.auth.level.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evneto.user.R;
import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity;

import java.util.ArrayList;

import app.auth.level.model.Level;

public final class LevelSelectItemListener implements AdapterView.OnItemClickListener {
  public final ArrayList levels;

  public final LevelSelectionActivity activity;

  public final LevelGridAdapter adapter;

  public LevelSelectItemListener(final ArrayList levels, final LevelSelectionActivity activity,
      final LevelGridAdapter adapter) {
    this.levels = levels;
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override public final void onItemClick(final AdapterView adapterView, final View view, final
      int position, final long id) {
    final int selectedId = ((Level) levels.get(position)).getId();
    // Every level's flag is rewritten, which clears the previous pick. For example, with ids 4, 7,
    // 9 and position 2 tapped, only id 9 stays selected.
    for (Level level : (ArrayList<Level>) levels) {
      level.setSelected(level.getId() == selectedId);
    }
    activity.selectedLevel = selectedId;
    adapter.notifyDataSetChanged();
    // The button is never disabled here, so after the first pick it stays enabled for later taps.
    if (!((TextView) activity.findViewById(R.id.continueTv)).isEnabled()) {
      ((TextView) activity.findViewById(R.id.continueTv)).setEnabled(true);
    }
  }
}
