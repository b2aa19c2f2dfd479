/*
 * Supplies the ApiService returned by AppComponent.getCommentApi() on each get() call. A null
 * result stops with a NullPointerException rather than being handed on.
 */
package app.notification.di;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreApiHelperProvider implements Provider {
    public final AppComponent component;

    public CoreApiHelperProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        ApiService apiService = this.component.getCommentApi();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return apiService;
    }
}
