/*
 * Hands a tap on to the fragment's navigationListener as onSkip, doing nothing if no listener has
 * been set.
 */
package app.feature.intro.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class IntroSkipClickListener implements View.OnClickListener {
  public final KampusIntroFragment fragment;

  public IntroSkipClickListener(KampusIntroFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KampusIntroFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // Reading the field at click time means the current listener is used, not the one present when
    // this handler was built.
    KampusIntroFragment.IntroFragmentActionListener listener = fragment.navigationListener;
    if (listener != null) {
      listener.onSkip();
    }

  }
}
