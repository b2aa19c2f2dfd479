/*
 * Dismisses the report bottom sheet on tap, using the fragment only through its
 * BottomSheetDialogFragment type.
 */
package app.feature.report.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Close button handler for the report screen; dismisses the fragment.
 */
public final class ReportRetryClickListener implements View.OnClickListener {
  public final ReportIssueFragment fragment;

  public ReportRetryClickListener(ReportIssueFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    BottomSheetDialogFragment dismissableDialog = this.fragment;
    Intrinsics.checkNotNullParameter(dismissableDialog, "this$0");
    // Nothing is submitted before dismissing, so closing here never reaches any of the fragment's
    // result listeners.
    dismissableDialog.dismiss();
  }
}
