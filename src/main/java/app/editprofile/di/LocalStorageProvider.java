/*
 * Supplies the Preferences binding by taking it from the app component's getCacheStore. If the
 * component returns null it throws NullPointerException with a fixed message, so consumers never
 * receive null.
 */
package app.editprofile.di;

import app.di.AppComponent;
import app.prefs.Preferences;
import javax.inject.Provider;

import java.util.Objects;

public final class LocalStorageProvider implements Provider<Preferences> {
  public final AppComponent component;

  public LocalStorageProvider(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public Preferences get() {
    Preferences cacheStore = this.component.getCacheStore();
    Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable component method");
    return cacheStore;
  }
}
