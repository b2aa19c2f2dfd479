/*
 * A javax.inject Provider that returns the Preferences from AppComponent.getCacheStore() on each
 * get(). A null result from the component throws a NullPointerException.
 */
package app.auth.signup.contract.holder;

import app.di.AppComponent;
import app.prefs.Preferences;

import javax.inject.Provider;

import java.util.Objects;

//Preferences
public final class LocalStorageProvider implements Provider<Preferences> {
  public final AppComponent appComponent;

  @Override
  public Preferences get() {
    return Objects.requireNonNull(appComponent.getCacheStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  public LocalStorageProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
