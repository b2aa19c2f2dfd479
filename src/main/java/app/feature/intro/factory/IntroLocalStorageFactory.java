/*
 * Supplies the Preferences returned by the AppComponent's getCacheStore, with no caching: each get
 * call asks the component again.
 */
package app.feature.intro.factory;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;
import javax.inject.Provider;

public final class IntroLocalStorageFactory implements Provider<Preferences> {
  public final AppComponent module;

  public IntroLocalStorageFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public Preferences get() {
    Preferences preferences = this.module.getCacheStore();
    // A null result becomes an immediate NullPointerException carrying this message.
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
