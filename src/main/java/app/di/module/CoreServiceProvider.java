package app.di.module;

import app.auth.data.ApiServiceImpl;
import app.util.CoreApi;

public final class CoreServiceProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<CoreApi> coreApiService;

  public CoreServiceProvider(ImageModule module, h.a.a<CoreApi> coreApiService) {
    this.module = module;
    this.coreApiService = coreApiService;
  }

  @Override
  public Object get() {
    CoreApi v1;

    v1 = this.coreApiService.get();

    return new ApiServiceImpl(v1);
  }
}
