/*
 * Supplies the Preferences returned by the app component's getCacheStore on each call. A null
 * result throws a NullPointerException with a message, so the caller never receives null.
 */
package app.post.topic.contract;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;

import javax.inject.Provider;

public final class LocalStorageProvider implements Provider<Preferences> {
  public final AppComponent component;

  public LocalStorageProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Preferences get() {
    Preferences localStorage = component.getCacheStore();
    Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
    return localStorage;
  }
}
