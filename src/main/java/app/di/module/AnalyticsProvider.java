package app.di.module;

import app.ui.common.listeners.FirebaseAnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsProvider implements h.a.a {

  public final ApiModule module;
  public final h.a.a<FirebaseAnalytics> firebaseAnalytics;

  public AnalyticsProvider(ApiModule module, h.a.a<FirebaseAnalytics> firebaseAnalytics) {
    this.module = module;
    this.firebaseAnalytics = firebaseAnalytics;
  }

  @Override
  public Object get() {
    FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics.get();

    return new FirebaseAnalyticsTracker(firebaseAnalytics);
  }
}
