/*
 * Hands out the AppComponent's getCacheStore Preferences as a raw Provider, so callers receive an
 * Object and must cast it; a null result throws a NullPointerException instead of being returned.
 */
package app.department.constants;

import app.prefs.Preferences;
import app.di.AppComponent;

import javax.inject.Provider;

public final class LocalStorageProvider implements Provider {

    public final AppComponent component;

    public LocalStorageProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public Object get() {
        Preferences preferences = this.component.getCacheStore();
        if (preferences == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return preferences;
        }
    }
}
