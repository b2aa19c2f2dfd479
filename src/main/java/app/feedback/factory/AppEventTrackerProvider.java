/*
 * Supplies the app-wide event tracker for the feedback screen by asking the shared component for
 * its getSessionStore value on each get, failing fast with a NullPointerException if the component
 * returns null.
 */
package app.feedback.factory;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import javax.inject.Provider;

import java.util.Objects;

public final class AppEventTrackerProvider implements Provider {
    public final AppComponent component;

    public AppEventTrackerProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        AppEventTracker sessionStore = this.component.getSessionStore();
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        return sessionStore;
    }
}
