/*
 * Returns the component's cache store Preferences on each get() call. A null from the component
 * fails at once with a NullPointerException carrying the message shown.
 */
package app.notification.di;

import app.di.AppComponent;
import app.prefs.Preferences;

import java.util.Objects;

import javax.inject.Provider;

public final class LocalStorageProvider implements Provider {
    public final AppComponent component;

    public LocalStorageProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        Preferences preferences = this.component.getCacheStore();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        return preferences;
    }
}
