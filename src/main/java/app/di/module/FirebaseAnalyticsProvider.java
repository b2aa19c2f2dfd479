/*
 * Factory that returns the FirebaseAnalytics instance for the Context from its provider.
 * FirebaseAnalytics.getInstance is Firebase's singleton accessor, so repeated calls do not create
 * new analytics clients.
 */
package app.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;

public final class FirebaseAnalyticsProvider implements Provider {

  public final ApiModule module;
  public final Provider<Context> context;

  public FirebaseAnalyticsProvider(ApiModule module, Provider<Context> context) {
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
