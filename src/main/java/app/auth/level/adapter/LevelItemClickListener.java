/*
 * Keeps a single selection in the level grid: the tapped item's id becomes the activity's
 * selectedLevel, and the adapter redraws.
 */
package app.auth.level.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.evneto.user.ui.auth.levelselection.view.LevelSelectionActivity;

import java.util.ArrayList;

import app.auth.level.model.Level;

public final class LevelItemClickListener implements AdapterView.OnItemClickListener {
  public final ArrayList levels;

  public final LevelSelectionActivity activity;

  public final LevelGridAdapter adapter;

  public LevelItemClickListener(final ArrayList levels, final LevelSelectionActivity activity,
      final LevelGridAdapter adapter) {
    this.levels = levels;
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override public final void onItemClick(final AdapterView adapterView, final View view, final
      int position, final long id) {
    final int selectedId = ((Level) levels.get(position)).getId();
    // Selection matches by id, not by position, so any items sharing the tapped id all end up
    // selected. For example, ids 1, 2, 3 with position 1 tapped leave only id 2 selected.
    for (Level level : (ArrayList<Level>) levels) {
      level.setSelected(level.getId() == selectedId);
    }
    activity.selectedLevel = selectedId;
    adapter.notifyDataSetChanged();
  }
}
