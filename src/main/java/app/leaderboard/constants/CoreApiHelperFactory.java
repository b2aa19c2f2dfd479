/*
 * Supplies an ApiService by delegating each get() to the component's getCommentApi, caching
 * nothing between calls.
 */
package app.leaderboard.constants;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreApiHelperFactory extends java.lang.Object implements Provider<app.api.ApiService> {
  public final app.di.AppComponent component;

  public CoreApiHelperFactory(app.di.AppComponent component) {
    this.component = component;
  }

  @Override
  public app.api.ApiService get() {
    app.api.ApiService coreApiHelper = component.getCommentApi();
    // A null result throws NullPointerException rather than reaching the injected class.
    return Objects.requireNonNull(coreApiHelper, "Cannot return null from a non-@Nullable component method");
  }
}
