/*
 * Provider for the API service that delegates to the component's getCommentApi on each get call.
 * It throws a NullPointerException rather than return null.
 */
package app.auth.level.util;

import java.util.Objects;

import app.api.ApiService;
import app.di.AppComponent;
import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider<ApiService> {
  public final AppComponent component;

  public CoreApiHelperFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ApiService get() {
    ApiService coreApiHelper = component.getCommentApi();
    Objects.requireNonNull(coreApiHelper, "Cannot return null from a non-@Nullable component method");
    return coreApiHelper;
  }
}
