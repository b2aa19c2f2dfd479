/*
 * Hands out the component's getCommentApi result as an untyped Object, asking the component again
 * on each call.
 */
package app.feature.topic.factory;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;
import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider {
  public final AppComponent module;

  public CoreApiHelperFactory(AppComponent component) {
    this.module = component;
  }

  @Override
  public Object get() {
    ApiService apiService = this.module.getCommentApi();
    // Null is rejected with a NullPointerException rather than returned.
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }
}
