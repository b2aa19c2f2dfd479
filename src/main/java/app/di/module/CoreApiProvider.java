package app.di.module;

import app.util.CoreApi;

public final class CoreApiProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<m.u> retrofit;

  public CoreApiProvider(ImageModule module, h.a.a<m.u> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    m.u v0 = this.retrofit.get();

    Object service = v0.b(CoreApi.class);

    return (CoreApi) service;
  }
}
