/*
 * Supplies the RequestFactory for the login screen by calling getPostApi() on the shared
 * AppComponent on every get(). If the component returns null, it fails at once with a
 * NullPointerException.
 */
package app.auth.login.util;

import app.api.RequestFactory;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class AuthApiHelperProvider implements Provider<RequestFactory> {
   
   public final AppComponent component;

   public AuthApiHelperProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public RequestFactory get() {
      RequestFactory authApiHelper = this.component.getPostApi();
      Objects.requireNonNull(authApiHelper, "Cannot return null from a non-@Nullable component method");
      return authApiHelper;
   }
}
