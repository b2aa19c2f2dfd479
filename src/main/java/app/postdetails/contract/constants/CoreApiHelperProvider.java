/*
 * Supplies the API service by passing each get to the app component's getCommentApi. A null result
 * throws a NullPointerException with a fixed message rather than being passed on.
 */
package app.postdetails.contract.constants;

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
