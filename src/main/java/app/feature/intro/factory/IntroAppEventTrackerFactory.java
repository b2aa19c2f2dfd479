/*
 * Supplies the AppEventTracker from the AppComponent's getSessionStore, asking the component again
 * on each get call rather than keeping the result.
 */
package app.feature.intro.factory;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;
import javax.inject.Provider;

public final class IntroAppEventTrackerFactory implements Provider<AppEventTracker> {
  public final AppComponent module;

  public IntroAppEventTrackerFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public AppEventTracker get() {
    AppEventTracker tracker = this.module.getSessionStore();
    // A null from the component throws a NullPointerException with this message instead of passing
    // null on.
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    return tracker;
  }
}
