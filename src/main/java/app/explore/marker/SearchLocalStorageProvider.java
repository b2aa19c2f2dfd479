/*
 * Serves Preferences through a Provider, taking the value from AppComponent's getCacheStore on
 * each get.
 */
package app.explore.marker;

import app.prefs.Preferences;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchLocalStorageProvider
implements Provider<Preferences> {
    public final AppComponent component;
    
    public SearchLocalStorageProvider(final AppComponent component) {
        this.component = component;
    }
    
    @Override
    public Preferences get() {
        // Null is rejected with NullPointerException, so consumers never receive a null
        // Preferences.
        final Preferences localStorage = this.component.getCacheStore();
        Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
        return localStorage;
    }
}
