/*
 * Supplies the AppEventTracker from the AppComponent's getSessionStore through a raw Provider, so
 * callers get an Object to cast.
 */
package app.feature.topic.factory;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;
import javax.inject.Provider;

public final class AppEventTrackerFactory implements Provider {
  public final AppComponent module;

  public AppEventTrackerFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public Object get() {
    AppEventTracker tracker = this.module.getSessionStore();
    // A null from the component stops here with a NullPointerException and this message.
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    return tracker;
  }
}
