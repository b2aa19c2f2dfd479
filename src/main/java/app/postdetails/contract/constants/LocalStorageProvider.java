/*
 * Supplies preferences storage by calling the app component's getCacheStore on each get. A null
 * result is never returned; it becomes a NullPointerException carrying a fixed message.
 */
package app.postdetails.contract.constants;

import app.di.AppComponent;
import app.prefs.Preferences;

import javax.inject.Provider;

import java.util.Objects;

public final class LocalStorageProvider implements Provider<Preferences> {
    public final AppComponent component;

    public LocalStorageProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Preferences get() {
        Preferences cacheStore = this.component.getCacheStore();
        Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable component method");
        return cacheStore;
    }
}
