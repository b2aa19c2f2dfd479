/*
 * Toggles one report reason on a tap, using the check icon's visibility as the selected state. A
 * visible icon means selected, so the tap hides it and removes the title through the selection
 * listener; otherwise it shows the icon and adds the title.
 */
package app.feature.report.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReportOptionClickListener implements View.OnClickListener {
  public final ReportTitleViewHolder fragment;

  public final ReportTitleAdapter.TitleSelectionListener clickListener;

  public final String title;

  public ReportOptionClickListener(ReportTitleViewHolder fragment, ReportTitleAdapter.TitleSelectionListener clickListener, String title) {
    this.fragment = fragment;
    this.clickListener = clickListener;
    this.title = title;
  }

  @Override
  public final void onClick(View view) {
    ReportTitleViewHolder fragment = this.fragment;
    ReportTitleAdapter.TitleSelectionListener clickListener = this.clickListener;
    String title = this.title;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
    Intrinsics.checkNotNullParameter(title, "$title");
    View checkIcon = fragment.checkIcon;
    Intrinsics.checkNotNullExpressionValue(checkIcon, "ivChecked");
    boolean checked;
    // Zero is View.VISIBLE, so INVISIBLE and GONE both count as unchecked.
    if (checkIcon.getVisibility() == 0) {
      checked = true;
    } else {
      checked = false;
    }

    // The icon and the listener's titles change together on every tap, which keeps the two in
    // step.
    if (checked) {
      clickListener.removeReportTitle(title);
      fragment.checkIcon.setVisibility(View.GONE);
    } else {
      fragment.checkIcon.setVisibility(View.VISIBLE);
      clickListener.addReportTitle(title);
    }
  }
}
