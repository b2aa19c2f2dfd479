/*
 * Adapts an AppComponent to a javax.inject Provider of Preferences: each get call asks the
 * component again, through getCacheStore, and returns that object.
 */
package app.department.list.constants;

import app.di.AppComponent;
import app.prefs.Preferences;

import javax.inject.Provider;

import java.util.Objects;

public final class LocalStorageProvider implements Provider<Preferences> {

    public final AppComponent component;

    public LocalStorageProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Preferences get() {
        Preferences preferences = component.getCacheStore();
        // A null from the component stops here with a NullPointerException carrying this message.
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        return preferences;
    }
}
