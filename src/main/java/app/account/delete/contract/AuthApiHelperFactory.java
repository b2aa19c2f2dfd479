/*
 * Provides a RequestFactory by reading getPostApi from the given AppComponent on every get call; a
 * null result throws NullPointerException rather than being passed on to whoever injects it.
 */
package app.account.delete.contract;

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
    Objects.requireNonNull(requestFactory, "Cannot return null from a non-@Nullable component method");
    return requestFactory;
  }
}
