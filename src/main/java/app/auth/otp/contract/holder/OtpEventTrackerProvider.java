/*
 * Supplies the AppEventTracker for the OTP screen by calling getSessionStore() on the shared
 * AppComponent for each get(). A null result throws a NullPointerException rather than reaching
 * the presenter.
 */
package app.auth.otp.contract.holder;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class OtpEventTrackerProvider implements Provider<AppEventTracker> {
   
   public final AppComponent component;

   public OtpEventTrackerProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public AppEventTracker get() {
      AppEventTracker eventTracker = this.component.getSessionStore();
      Objects.requireNonNull(eventTracker, "Cannot return null from a non-@Nullable component method");
      return eventTracker;
   }
}
