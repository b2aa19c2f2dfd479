/*
 * Supplies the API service for the institute screen from the shared component's getCommentApi on
 * every get call, throwing NullPointerException if the component returns null.
 */
package app.institute.constants;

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
