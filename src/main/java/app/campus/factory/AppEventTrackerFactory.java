/*
 * Supplies the AppEventTracker that AppComponent returns from getSessionStore, asking the
 * component again on every get() call.
 */
package app.campus.factory;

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
    // A null from the component throws NullPointerException with this message instead of reaching
    // any consumer.
    Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
    return appEventTracker;
  }
}
