/*
 * Supplies Preferences for the OTP screen from the shared AppComponent's getCacheStore() on each
 * get(). A null result throws a NullPointerException, so callers never receive null storage.
 */
package app.auth.otp.contract.holder;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;

import javax.inject.Provider;

public final class OtpLocalStorageProvider implements Provider<Preferences> {
   
   public final AppComponent component;

   public OtpLocalStorageProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public Preferences get() {
      Preferences preferences = this.component.getCacheStore();
      Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
      return preferences;
   }
}
