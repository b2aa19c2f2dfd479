/*
 * Supplies the RequestFactory dependency by delegating each get() call to the shared
 * AppComponent's getPostApi method, and throws a NullPointerException instead of passing on a null
 * result.
 */
package app.auth.di.provider;

import app.api.RequestFactory;
import app.di.AppComponent;

import javax.inject.Provider;

public final class AuthApiHelperProvider implements Provider<RequestFactory> {

    public final AppComponent component;

    public AuthApiHelperProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public RequestFactory get() {
        RequestFactory requestFactory = this.component.getPostApi();
        if (requestFactory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return requestFactory;
        }
    }
}
