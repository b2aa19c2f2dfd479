/*
 * Supplies an AppEventTracker to the dependency graph by asking the given AppComponent for its
 * getSessionStore result on each get call, failing fast with NullPointerException if that returns
 * null.
 */
package app.account.delete.contract;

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
    Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
    return appEventTracker;
  }
}
