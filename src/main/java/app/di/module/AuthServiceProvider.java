/*
 * Factory that takes the AuthApi from its provider and wraps it in a new AuthRepositoryImpl on
 * every get(). Resolving that AuthApi may in turn build Retrofit and the HTTP client.
 */
package app.di.module;

import app.auth.data.AuthRepositoryImpl;
import app.util.AuthApi;
import javax.inject.Provider;

public final class AuthServiceProvider implements Provider {

  public final ImageModule module;
  public final Provider<AuthApi> authApiService;

  public AuthServiceProvider(ImageModule module, Provider<AuthApi> authApiService) {
    this.module = module;
    this.authApiService = authApiService;
  }

  @Override
  public Object get() {
    AuthApi v1;

    v1 = this.authApiService.get();

    return new AuthRepositoryImpl(v1);
  }
}
