/*
 * Injection provider that hands out the app event tracker by calling the component's
 * getSessionStore. It fails fast with a NullPointerException if that call returns null, rather
 * than passing null on.
 */
package app.auth.level.util;

import java.util.Objects;

import app.di.AppComponent;
import app.analytics.AppEventTracker;
import javax.inject.Provider;

public final class AppEventTrackerFactory implements Provider<AppEventTracker> {
  public final AppComponent component;

  public AppEventTrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public AppEventTracker get() {
    AppEventTracker appEventTracker = component.getSessionStore();
    Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
    return appEventTracker;
  }
}
