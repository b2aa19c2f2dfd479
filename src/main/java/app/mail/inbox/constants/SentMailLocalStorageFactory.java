/*
 * Supplies the component's getCacheStore result through a raw Provider, so get() returns Object
 * and a typed caller must cast it to Preferences.
 */
package app.mail.inbox.constants;

import java.util.Objects;

import javax.inject.Provider;

public final class SentMailLocalStorageFactory extends java.lang.Object implements Provider {
  public final app.di.AppComponent component;

  public SentMailLocalStorageFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    app.prefs.Preferences localStorage = component.getCacheStore();
    // A null value never escapes and throws NullPointerException instead.
    return Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
  }
}
