/*
 * A javax.inject Provider that returns whatever AppComponent.getSessionStore() yields, typed as
 * AppEventTracker, on every get() call. If the component returns null, it throws a
 * NullPointerException.
 */
package app.auth.signup.contract.holder;

import app.analytics.AppEventTracker;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

// Supplies the app event tracker from the app component
public final class AppEventTrackerProvider implements Provider<AppEventTracker> {
  public final AppComponent appComponent;

  @Override
  public AppEventTracker get() {
    return Objects.requireNonNull(appComponent.getSessionStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  public AppEventTrackerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
