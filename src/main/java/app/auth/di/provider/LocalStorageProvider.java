/*
 * Supplies the Preferences dependency by delegating each get() call to the shared AppComponent's
 * getCacheStore method, and throws a NullPointerException instead of passing on a null result.
 */
package app.auth.di.provider;

import app.prefs.Preferences;
import app.di.AppComponent;

import javax.inject.Provider;

public final class LocalStorageProvider implements Provider<Preferences> {

    public final AppComponent component;

    public LocalStorageProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public Preferences get() {
        Preferences preferences = this.component.getCacheStore();
        if (preferences == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return preferences;
        }
    }
}
