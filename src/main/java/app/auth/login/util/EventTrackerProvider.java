/*
 * Supplies the AppEventTracker for the login screen by calling getSessionStore() on the shared
 * AppComponent on each get(). A null result stops injection with a NullPointerException instead of
 * being passed on.
 */
package app.auth.login.util;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class EventTrackerProvider implements Provider<AppEventTracker> {
   
   public final AppComponent component;

   public EventTrackerProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public AppEventTracker get() {
      AppEventTracker eventTracker = this.component.getSessionStore();
      Objects.requireNonNull(eventTracker, "Cannot return null from a non-@Nullable component method");
      return eventTracker;
   }
}
