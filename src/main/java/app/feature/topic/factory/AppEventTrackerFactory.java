package app.feature.topic.factory;

import app.di.AppComponent;
import app.tracking.AppEventTracker;

import java.util.Objects;

/**
 * Provider that hands out the component's session store as the event tracker; fails fast instead
 * of returning null.
 */
public final class AppEventTrackerFactory implements h.a.a {
  public final AppComponent module;

  public AppEventTrackerFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public Object get() {
    AppEventTracker tracker = this.module.getSessionStore();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    return tracker;
  }
}
