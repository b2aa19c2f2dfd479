/*
 * A javax.inject Provider that returns the ApiService yielded by AppComponent.getCommentApi() on
 * each get(). If the component gives null, it throws a NullPointerException.
 */
package app.blockedusers.constants;

import app.api.ApiService;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

// Supplies the core API helper from the app component
public final class CoreApiHelperProvider implements Provider<ApiService> {
  public final AppComponent appComponent;

  @Override
  public ApiService get() {
    return Objects.requireNonNull(appComponent.getCommentApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  public CoreApiHelperProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
