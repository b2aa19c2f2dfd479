/*
 * Supplies the RequestFactory that AppComponent returns from getPostApi, asking the component
 * again on every get() call.
 */
package app.auth.factory;

import app.api.RequestFactory;
import app.di.AppComponent;

import java.util.Objects;
import javax.inject.Provider;

public final class AuthApiHelperFactory implements Provider<RequestFactory> {
  public final AppComponent component;

  public AuthApiHelperFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public RequestFactory get() {
    RequestFactory requestFactory = component.getPostApi();
    // A null result throws NullPointerException with this message, so callers never see a null
    // helper.
    Objects.requireNonNull(requestFactory, "Cannot return null from a non-@Nullable component method");
    return requestFactory;
  }
}
