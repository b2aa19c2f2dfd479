package app.feature.report.ui;

import android.view.View;

import d.e.a.d.h.e_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry button handler for the report screen; delegates to the fragment's u3 method.
 */
public final class ReportRetryClickListener implements View.OnClickListener {
  public final ReportIssueFragment fragment;

  public ReportRetryClickListener(ReportIssueFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    e_2 dismissableDialog = this.fragment;
    // Read only for its side effect on class loading; the value is unused.
    int state = ReportIssueFragment.DEFAULT_STATE;
    Intrinsics.checkNotNullParameter(dismissableDialog, "this$0");
    dismissableDialog.u3();
  }
}
