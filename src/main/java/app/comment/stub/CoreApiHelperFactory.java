/*
 * Supplies the ApiService from AppComponent's getCommentApi on each call. As a raw Provider, get()
 * hands it back typed as Object.
 */
package app.comment.stub;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;
import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider {
  public final AppComponent component;

  public CoreApiHelperFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    ApiService apiService = component.getCommentApi();
    // A null result throws NullPointerException with this message.
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }
}
