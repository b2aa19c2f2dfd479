/*
 * Supplies the ApiService that AppComponent returns from getCommentApi, asking again on each get()
 * call.
 */
package app.campus.factory;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;
import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider<ApiService> {
  public final AppComponent component;

  public CoreApiHelperFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ApiService get() {
    ApiService apiService = component.getCommentApi();
    // A null result throws NullPointerException with this message.
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }
}
