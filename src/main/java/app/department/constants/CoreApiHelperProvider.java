/*
 * Hands out the AppComponent's getCommentApi ApiService as a raw Provider, so callers receive an
 * Object and must cast it; a null result throws a NullPointerException instead of being returned.
 */
package app.department.constants;

import app.api.ApiService;
import app.di.AppComponent;

import javax.inject.Provider;

public final class CoreApiHelperProvider implements Provider {

    public final AppComponent component;

    public CoreApiHelperProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public Object get() {
        ApiService apiService = this.component.getCommentApi();
        if (apiService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return apiService;
        }
    }
}
