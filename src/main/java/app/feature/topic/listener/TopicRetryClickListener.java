/*
 * Closes the topic bottom sheet when tapped, using the fragment only as a
 * BottomSheetDialogFragment.
 */
package app.feature.topic.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TopicRetryClickListener implements View.OnClickListener {
  public final TopicFragment fragment;

  public TopicRetryClickListener(TopicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    BottomSheetDialogFragment dismissableDialog = this.fragment;
    int state = TopicFragment.noTopicId;
    Intrinsics.checkNotNullParameter(dismissableDialog, "this$0");
    // Dismissal happens without sending any topic, so no selection is reported through this path.
    dismissableDialog.dismiss();
  }
}
