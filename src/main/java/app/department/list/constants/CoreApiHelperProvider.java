/*
 * Adapts an AppComponent to a javax.inject Provider of ApiService: each get call asks the
 * component again, through getCommentApi, and returns that object.
 */
package app.department.list.constants;

import app.api.ApiService;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

public final class CoreApiHelperProvider implements Provider<ApiService> {

    public final AppComponent component;

    public CoreApiHelperProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public ApiService get() {
        ApiService apiService = component.getCommentApi();
        // A null from the component stops here with a NullPointerException carrying this message.
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return apiService;
    }
}
