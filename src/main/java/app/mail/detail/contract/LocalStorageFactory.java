/*
 * Supplies Preferences by calling getCacheStore on the given AppComponent each time get runs; a
 * null return is rejected with NullPointerException.
 */
package app.mail.detail.contract;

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
