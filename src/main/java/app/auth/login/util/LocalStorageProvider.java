/*
 * Supplies Preferences for the login screen by reading getCacheStore() from the shared
 * AppComponent on each get(). A null result is rejected with a NullPointerException, so the
 * presenter never receives null storage.
 */
package app.auth.login.util;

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
      Preferences preferences = this.component.getCacheStore();
      Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
      return preferences;
   }
}
