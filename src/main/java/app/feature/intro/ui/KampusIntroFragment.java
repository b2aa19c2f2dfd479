package app.feature.intro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evneto.user.R;

/**
 * The three intro pages shown over the splash to a user who has not seen them; the listeners step
 * the pages and hand every way out to navigationListener.
 */
public final class KampusIntroFragment extends Fragment {

  /**
   * 0 shows the first page; IntroNextClickListener advances it.
   */
  public int pageIndex;

  /**
   * Set by the host, because this class never assigns it.
   */
  public IntroFragmentActionListener navigationListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_kampus_intro, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listeners are attached again each time the view is recreated. pageIndex is a plain field
    // and is not saved in savedInstanceState.
    view.findViewById(R.id.tvNext).setOnClickListener(new IntroNextClickListener(this));
    view.findViewById(R.id.llSignIn).setOnClickListener(new IntroSignInClickListener(this));
    view.findViewById(R.id.tvSkip).setOnClickListener(new IntroSkipClickListener(this));
  }

  public interface IntroFragmentActionListener {
    void onNext();

    void onSignIn();

    void onSkip();
  }
}
