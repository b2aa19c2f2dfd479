/*
 * Factory that wraps the app.util.ApiService from its provider in a new ApiServiceImpl on each
 * get(). When wired as in the component, a first call can build Retrofit and the whole HTTP client
 * chain.
 */
package app.di.module;

import app.auth.data.ApiServiceImpl;
import app.util.ApiService;
import javax.inject.Provider;

public final class CoreServiceProvider implements Provider {

  public final ImageModule module;
  public final Provider<ApiService> coreApiService;

  public CoreServiceProvider(ImageModule module, Provider<ApiService> coreApiService) {
    this.module = module;
    this.coreApiService = coreApiService;
  }

  @Override
  public Object get() {
    ApiService v1;

    v1 = this.coreApiService.get();

    return new ApiServiceImpl(v1);
  }
}
