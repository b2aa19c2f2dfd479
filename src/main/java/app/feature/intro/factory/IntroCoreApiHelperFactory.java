/*
 * Supplies the ApiService returned by the AppComponent's getCommentApi, asking the component again
 * on every get call.
 */
package app.feature.intro.factory;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;
import javax.inject.Provider;

public final class IntroCoreApiHelperFactory implements Provider<ApiService> {
  public final AppComponent module;

  public IntroCoreApiHelperFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public ApiService get() {
    ApiService apiService = this.module.getCommentApi();
    // Fails fast with a NullPointerException if the component hands back null.
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }
}
