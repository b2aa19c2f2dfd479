/*
 * Supplies the component's getSessionStore result through a raw Provider, so get() returns Object
 * and a typed caller must cast it to AppEventTracker.
 */
package app.mail.received.factory;

import java.util.Objects;

import javax.inject.Provider;

public final class ReceivedMailAppEventTrackerFactory extends java.lang.Object implements Provider {
  public final app.di.AppComponent component;

  public ReceivedMailAppEventTrackerFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    app.analytics.AppEventTracker appEventTracker = component.getSessionStore();
    // A null result throws NullPointerException with this message.
    return Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
  }
}
