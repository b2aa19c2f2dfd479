/*
 * A javax.inject Provider that returns the RequestFactory from AppComponent.getPostApi() on every
 * get() call. If the component yields null, it throws a NullPointerException instead of returning
 * it.
 */
package app.auth.signup.contract.holder;

import app.api.RequestFactory;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

// Supplies the auth API helper from the app component
public final class AuthApiHelperProvider implements Provider<RequestFactory> {
  public final AppComponent appComponent;

  @Override
  public RequestFactory get() {
    return Objects.requireNonNull(appComponent.getPostApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  public AuthApiHelperProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
