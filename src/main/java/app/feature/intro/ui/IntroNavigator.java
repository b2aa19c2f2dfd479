package app.feature.intro.ui;

import com.evneto.user.ui.core.splash.view.SplashActivity;

/**
 * Leaves the intro hosted by the splash: every way out marks the intro as seen and opens login.
 */
public final class IntroNavigator implements KampusIntroFragment.IntroFragmentActionListener {
  public final SplashActivity activity;

  public IntroNavigator(SplashActivity activity) {
    this.activity = activity;
  }

  /**
   * onNext, onSignIn and onSkip all take the same path, so which button was pressed is not passed
   * on.
   */
  @Override
  public void onNext() {
    SplashActivity.Companion.onSplashFinished(activity);
  }

  @Override
  public void onSignIn() {
    SplashActivity.Companion.onSplashFinished(activity);
  }

  @Override
  public void onSkip() {
    SplashActivity.Companion.onSplashFinished(activity);
  }
}
