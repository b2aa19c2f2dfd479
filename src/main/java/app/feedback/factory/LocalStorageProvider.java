/*
 * Supplies the preferences store for the feedback screen by returning the component's
 * getCacheStore result on each get, and throws NullPointerException instead of handing back null.
 */
package app.feedback.factory;

import app.di.AppComponent;
import app.prefs.Preferences;

import javax.inject.Provider;

import java.util.Objects;

public final class LocalStorageProvider implements Provider {
    public final AppComponent component;

    public LocalStorageProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        Preferences preferences = this.component.getCacheStore();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        return preferences;
    }
}
