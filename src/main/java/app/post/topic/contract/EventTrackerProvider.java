/*
 * Supplies the AppEventTracker returned by the app component's getSessionStore on each call. A
 * null result throws a NullPointerException with a message instead of being handed out as a
 * missing tracker.
 */
package app.post.topic.contract;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class EventTrackerProvider implements Provider<AppEventTracker> {
  public final AppComponent component;

  public EventTrackerProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public AppEventTracker get() {
    AppEventTracker appEventTracker = component.getSessionStore();
    Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
    return appEventTracker;
  }
}
