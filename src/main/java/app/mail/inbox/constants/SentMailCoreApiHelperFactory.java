/*
 * Supplies the component's getCommentApi result through a raw Provider, so get() returns Object
 * and a typed caller must cast it to ApiService.
 */
package app.mail.inbox.constants;

import java.util.Objects;

import javax.inject.Provider;

public final class SentMailCoreApiHelperFactory extends java.lang.Object implements Provider {
  public final app.di.AppComponent component;

  public SentMailCoreApiHelperFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    app.api.ApiService coreApiHelper = component.getCommentApi();
    // A null result throws NullPointerException.
    return Objects.requireNonNull(coreApiHelper, "Cannot return null from a non-@Nullable component method");
  }
}
