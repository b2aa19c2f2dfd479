/*
 * Returns the ApiService from the given AppComponent's getCommentApi on every get call, with no
 * caching, and fails with NullPointerException if that result is null.
 */
package app.mail.detail.contract;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider<ApiService> {
  public final AppComponent component;

  @Override
  public ApiService get() {
    ApiService apiService = component.getCommentApi();
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }

  public CoreApiHelperFactory(AppComponent component) {
    this.component = component;
  }
}
