/*
 * Supplies an AppEventTracker by delegating each get() to the component's getSessionStore, with no
 * instance cached here.
 */
package app.leaderboard.constants;

import java.util.Objects;

import javax.inject.Provider;

public final class AppEventTrackerFactory extends java.lang.Object implements Provider<app.analytics.AppEventTracker> {
  public final app.di.AppComponent component;

  public AppEventTrackerFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public app.analytics.AppEventTracker get() {
    app.analytics.AppEventTracker appEventTracker = component.getSessionStore();
    // A null from the component throws NullPointerException with this message.
    return Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
  }
}
