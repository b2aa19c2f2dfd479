/*
 * Forwards a tap to the fragment's navigationListener by calling its onNext; with no listener set,
 * the tap does nothing.
 */
package app.feature.intro.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class IntroSignInClickListener implements View.OnClickListener {
  public final KampusIntroFragment fragment;

  public IntroSignInClickListener(KampusIntroFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KampusIntroFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // The listener is read at click time, so one attached after this handler was created is still
    // used.
    KampusIntroFragment.IntroFragmentActionListener listener = fragment.navigationListener;
    if (listener != null) {
      listener.onNext();
    }

  }
}
