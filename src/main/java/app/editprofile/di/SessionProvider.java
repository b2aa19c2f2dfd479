/*
 * Supplies the AppEventTracker binding by taking it from the app component's getSessionStore. If
 * the component returns null it throws NullPointerException with a fixed message, so consumers
 * never receive null.
 */
package app.editprofile.di;

import app.di.AppComponent;
import app.analytics.AppEventTracker;
import javax.inject.Provider;

import java.util.Objects;

public final class SessionProvider implements Provider<AppEventTracker> {
  public final AppComponent component;

  public SessionProvider(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public AppEventTracker get() {
    AppEventTracker sessionStore = this.component.getSessionStore();
    Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
    return sessionStore;
  }
}
