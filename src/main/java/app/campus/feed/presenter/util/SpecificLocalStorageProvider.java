/*
 * Wraps AppComponent as a Provider of Preferences, reading the value through getCacheStore
 * whenever get is called.
 */
package app.campus.feed.presenter.util;

import app.prefs.Preferences;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class SpecificLocalStorageProvider
implements Provider<Preferences> {
    public final AppComponent component;
    
    public SpecificLocalStorageProvider(final AppComponent component) {
        this.component = component;
    }
    
    @Override
    public Preferences get() {
        // Null is rejected here with NullPointerException, so a Preferences handed out by this
        // provider is never null.
        final Preferences localStorage = this.component.getCacheStore();
        Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable component method");
        return localStorage;
    }
}
