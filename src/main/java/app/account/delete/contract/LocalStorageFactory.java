/*
 * Supplies Preferences by calling getCacheStore on the given AppComponent every time get runs,
 * with no caching here, and rejects a null return with a NullPointerException carrying the
 * non-@Nullable message.
 */
package app.account.delete.contract;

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
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
