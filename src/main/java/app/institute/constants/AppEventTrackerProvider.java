/*
 * Supplies the event tracker for the institute screen by returning the shared component's
 * getSessionStore value, typed as AppEventTracker, and throws NullPointerException rather than
 * returning null.
 */
package app.institute.constants;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import javax.inject.Provider;

import java.util.Objects;

public final class AppEventTrackerProvider implements Provider<AppEventTracker> {
    public final AppComponent component;

    public AppEventTrackerProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public AppEventTracker get() {
        AppEventTracker sessionStore = this.component.getSessionStore();
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        return sessionStore;
    }
}
