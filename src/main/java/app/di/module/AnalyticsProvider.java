/*
 * Factory that builds a FirebaseAnalyticsTracker around the FirebaseAnalytics instance taken from
 * its provider. Each get() makes a new tracker, so the component's caching wrapper is what keeps
 * it to one.
 */
package app.di.module;

import app.analytics.FirebaseAnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;

public final class AnalyticsProvider implements Provider {

  public final ApiModule module;
  public final Provider<FirebaseAnalytics> firebaseAnalytics;

  public AnalyticsProvider(ApiModule module, Provider<FirebaseAnalytics> firebaseAnalytics) {
    this.module = module;
    this.firebaseAnalytics = firebaseAnalytics;
  }

  @Override
  public Object get() {
    FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics.get();

    return new FirebaseAnalyticsTracker(firebaseAnalytics);
  }
}
