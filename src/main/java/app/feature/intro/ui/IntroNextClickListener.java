/*
 * Steps a three-page intro forward on each tap of the next button. The fragment's pageIndex
 * selects the action. From 0 it shows the second page's title, description and illustration. From
 * 1 it shows the third page, reveals the sign-in row and relabels the button. From any later value
 * it asks the fragment's navigationListener to sign in. Each view is looked up again through the
 * fragment's root view.
 */
package app.feature.intro.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

public final class IntroNextClickListener implements View.OnClickListener {
  public final KampusIntroFragment fragment;

  public IntroNextClickListener(KampusIntroFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KampusIntroFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    View rootView;
    // Worked trace: taps starting at index 0 give index 1, then 2. The third tap sees 2, hits
    // default and leaves the index at 2, so every later tap keeps calling onSignIn.
    switch (fragment.pageIndex) {
      case 0:
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(R.id.tvTitle)))
            .setText(fragment.getString(R.string.second_intro_title));
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(R.id.tvDescription)))
            .setText(fragment.getString(R.string.second_intro_description));
        rootView = fragment.getView();
        ((ImageView) (rootView == null ? null : rootView.findViewById(R.id.ivIllustration)))
            .setImageResource(R.drawable.ic_intro_second_illustration);

        // Incrementing after the views change makes the next tap move on to the following page.
        ++fragment.pageIndex;
        break;
      case 1:
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(R.id.tvTitle)))
            .setText(fragment.getString(R.string.third_intro_title));
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(R.id.tvDescription)))
            .setText(fragment.getString(R.string.third_intro_description));
        rootView = fragment.getView();
        ((ImageView) (rootView == null ? null : rootView.findViewById(R.id.ivIllustration)))
            .setImageResource(R.drawable.ic_intro_third_illustration);
        // The sign-in row becomes visible only when moving to the last page.
        rootView = fragment.getView();
        ((LinearLayout) (rootView == null ? null : rootView.findViewById(R.id.llSignIn)))
            .setVisibility(View.VISIBLE);
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(R.id.tvNext)))
            .setText(fragment.getString(R.string.get_started));

        ++fragment.pageIndex;
        break;
      default:
        KampusIntroFragment.IntroFragmentActionListener listener = fragment.navigationListener;
        // A fragment with no listener attached simply ignores the final tap.
        if (listener != null) {
          listener.onSignIn();
        }
    }
  }
}
