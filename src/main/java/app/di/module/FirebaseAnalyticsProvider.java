package app.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider implements h.a.a {

  public final ApiModule module;
  public final h.a.a<Context> context;

  public FirebaseAnalyticsProvider(ApiModule module, h.a.a<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public Object get() {
    Context context = this.context.get();

    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);

    return instance;
  }
}
