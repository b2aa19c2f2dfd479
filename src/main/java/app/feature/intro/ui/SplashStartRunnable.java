/*
 * Decides where the app goes from the splash screen. It first logs an app_open event, then reads
 * two flags from the cache store. A logged-in user goes to HomeActivity, and a logged-out user who
 * has seen the intro goes to LoginActivity. Anyone else gets a KampusIntroFragment added on top of
 * the splash activity. The first two paths finish the splash activity, while the intro path keeps
 * it alive to host the fragment.
 */
package app.feature.intro.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ApiService;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.auth.login.view.LoginActivity;
import com.evneto.user.ui.core.home.view.HomeActivity;
import com.evneto.user.ui.core.splash.view.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashStartRunnable implements Runnable {
  public final SplashActivity activity;

  public SplashStartRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SplashActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    KampusApplication.Companion companion = KampusApplication.Companion;
    // The event is logged before any branch, so every run records it whichever screen follows.
    companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("app_open");
    if (companion.getInstance().getAppComponent().getCacheStore().isLoggedIn()) {
      ApiService.Companion.startActivityOf(activity, HomeActivity.class);
      // Finishing takes the splash off the back stack, so pressing back from the home screen does
      // not return to it.
      activity.finish();
    } else {
      // Once the intro has been seen the user goes to login; otherwise the intro shows.
      if (companion.getInstance().getAppComponent().getCacheStore().isIntroSeen()) {
        ApiService.Companion.startActivityOf(activity, LoginActivity.class);
        activity.finish();
        return;
      }

      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      IntroNavigator introFragmentActionListener = new IntroNavigator(activity);
      Intrinsics.checkNotNullParameter(introFragmentActionListener, "introFragmentActionListener");
      KampusIntroFragment introFragment = new KampusIntroFragment();
      // Setting IntroNavigator as the listener gives the intro's skip, next and sign-in taps a
      // target; without one, those handlers do nothing.
      introFragment.navigationListener = introFragmentActionListener;
      fragmentTransaction.add(R.id.flFragmentContainer, introFragment);
      fragmentTransaction.commit();
    }

  }
}
