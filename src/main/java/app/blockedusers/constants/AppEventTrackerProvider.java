/*
 * A javax.inject Provider that returns the AppEventTracker from AppComponent.getSessionStore() on
 * every get() call. It throws a NullPointerException rather than return a null from the component.
 */
package app.blockedusers.constants;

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
