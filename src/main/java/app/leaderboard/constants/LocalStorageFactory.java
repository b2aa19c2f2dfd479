/*
 * Supplies Preferences by delegating each get() to the component's getCacheStore, keeping no
 * instance of its own.
 */
package app.leaderboard.constants;

import java.util.Objects;

import javax.inject.Provider;

public final class LocalStorageFactory extends java.lang.Object implements Provider<app.prefs.Preferences> {
  public final app.di.AppComponent component;

  public LocalStorageFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public app.prefs.Preferences get() {
    app.prefs.Preferences localStorage = component.getCacheStore();
    // A null from the component throws NullPointerException with this message.
    return Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
  }
}
