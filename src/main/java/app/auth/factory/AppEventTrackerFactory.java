/*
 * Supplies the AppEventTracker that the shared AppComponent returns from getSessionStore, asking
 * the component again on every get() call.
 */
package app.auth.factory;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;
import javax.inject.Provider;

public final class AppEventTrackerFactory implements Provider<AppEventTracker> {
  public final AppComponent component;

  public AppEventTrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public AppEventTracker get() {
    AppEventTracker appEventTracker = component.getSessionStore();
    // A null from the component throws NullPointerException here, so a consumer never receives a
    // null tracker.
    Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
    return appEventTracker;
  }
}
