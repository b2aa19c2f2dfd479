/*
 * Supplies the ApiService binding by taking it from the app component's getCommentApi, and throws
 * NullPointerException with a fixed message if the component returns null, so consumers never
 * receive null.
 */
package app.editprofile.di;

import app.api.ApiService;
import app.di.AppComponent;
import javax.inject.Provider;

import java.util.Objects;

public final class CoreApiHelperProvider implements Provider<ApiService> {
  public final AppComponent component;

  public CoreApiHelperProvider(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public ApiService get() {
    ApiService commentApi = this.component.getCommentApi();
    Objects.requireNonNull(commentApi, "Cannot return null from a non-@Nullable component method");
    return commentApi;
  }
}
