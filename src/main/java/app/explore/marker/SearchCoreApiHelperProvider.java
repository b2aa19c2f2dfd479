/*
 * Supplies ApiService through a Provider by calling AppComponent's getCommentApi on every get
 * call.
 */
package app.explore.marker;

import app.api.ApiService;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchCoreApiHelperProvider
implements Provider<ApiService> {
    public final AppComponent component;
    
    public SearchCoreApiHelperProvider(final AppComponent component) {
        this.component = component;
    }
    
    @Override
    public ApiService get() {
        // A null from the component fails here with NullPointerException rather than being
        // returned.
        final ApiService coreApiHelper = this.component.getCommentApi();
        Objects.requireNonNull(coreApiHelper, "Cannot return null from a non-@Nullable component method");
        return coreApiHelper;
    }
}
