/*
 * Supplies the ApiService returned by the app component's getCommentApi on each call. A null
 * result throws a NullPointerException with a message, so the caller never receives null.
 */
package app.profile.detail.contract;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreApiHelperProvider implements Provider<ApiService> {
  public final AppComponent component;

  public CoreApiHelperProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public ApiService get() {
    ApiService coreApiHelper = component.getCommentApi();
    Objects.requireNonNull(coreApiHelper, "Cannot return null from a non-@Nullable component method");
    return coreApiHelper;
  }
}
