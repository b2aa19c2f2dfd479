/*
 * Supplies the Preferences instance that AppComponent returns from getCacheStore, read again on
 * each get() call.
 */
package app.auth.factory;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;
import javax.inject.Provider;

public final class LocalStorageFactory implements Provider<Preferences> {
  public final AppComponent component;

  public LocalStorageFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Preferences get() {
    Preferences preferences = component.getCacheStore();
    // A null result throws NullPointerException with this message.
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
