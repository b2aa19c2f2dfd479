/*
 * Provides an AppEventTracker by returning the given AppComponent's getSessionStore result on each
 * get, with no caching, and throws NullPointerException if the component yields null.
 */
package app.mail.detail.contract;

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
