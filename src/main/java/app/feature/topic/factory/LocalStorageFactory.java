/*
 * Returns the component's getCacheStore Preferences through a raw Provider, querying the component
 * on every get call.
 */
package app.feature.topic.factory;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;
import javax.inject.Provider;

public final class LocalStorageFactory implements Provider {
  public final AppComponent module;

  public LocalStorageFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public Object get() {
    Preferences preferences = this.module.getCacheStore();
    // Null from the component throws a NullPointerException with this message.
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
