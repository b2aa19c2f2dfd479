/*
 * Supplies the preferences store for the institute screen from the component's getCacheStore,
 * returning it typed as Preferences and throwing NullPointerException if it is null.
 */
package app.institute.constants;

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
        Preferences preferences = this.component.getCacheStore();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        return preferences;
    }
}
