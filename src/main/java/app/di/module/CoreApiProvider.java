/*
 * Factory that has the Retrofit instance from its provider generate an implementation of
 * app.util.ApiService. Each get() creates a new proxy, so sharing one depends on the caller's
 * caching.
 */
package app.di.module;

import app.util.ApiService;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class CoreApiProvider implements Provider {

  public final ImageModule module;
  public final Provider<Retrofit> retrofit;

  public CoreApiProvider(ImageModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    Retrofit v0 = this.retrofit.get();

    Object service = v0.create(ApiService.class);

    return (ApiService) service;
  }
}
