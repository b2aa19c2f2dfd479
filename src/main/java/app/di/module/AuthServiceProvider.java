package app.di.module;

import app.auth.data.AuthRepositoryImpl;
import app.util.AuthApi;

public final class AuthServiceProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<AuthApi> authApiService;

  public AuthServiceProvider(ImageModule module, h.a.a<AuthApi> authApiService) {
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
