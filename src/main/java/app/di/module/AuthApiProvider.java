package app.di.module;

import app.util.AuthApi;

public final class AuthApiProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<m.u> retrofit;

  public AuthApiProvider(ImageModule module, h.a.a<m.u> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    m.u v0 = this.retrofit.get();

    Object service = v0.b(AuthApi.class);

    return (AuthApi) service;
  }
}
