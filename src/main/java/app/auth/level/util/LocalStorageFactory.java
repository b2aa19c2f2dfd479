/*
 * Provider for the preferences store, obtained from the component's getCacheStore on every get
 * call. A null result raises a NullPointerException with a descriptive message instead of being
 * returned.
 */
package app.auth.level.util;

import java.util.Objects;

import app.di.AppComponent;
import app.prefs.Preferences;
import javax.inject.Provider;

public final class LocalStorageFactory implements Provider<Preferences> {
  public final AppComponent component;

  public LocalStorageFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Preferences get() {
    Preferences localStorage = component.getCacheStore();
    Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
    return localStorage;
  }
}
