/*
 * Supplies the RequestFactory for the OTP verification screen by calling getPostApi() on the
 * shared AppComponent on every get(). A null from the component fails fast with a
 * NullPointerException.
 */
package app.auth.otp.contract.holder;

import app.api.RequestFactory;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class OtpAuthApiHelperProvider implements Provider<RequestFactory> {
   
   public final AppComponent component;

   public OtpAuthApiHelperProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public RequestFactory get() {
      RequestFactory authApiHelper = this.component.getPostApi();
      Objects.requireNonNull(authApiHelper, "Cannot return null from a non-@Nullable component method");
      return authApiHelper;
   }
}
