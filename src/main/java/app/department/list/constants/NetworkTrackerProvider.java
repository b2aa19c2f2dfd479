/*
 * Adapts an AppComponent to a javax.inject Provider of AppEventTracker: each get call asks the
 * component again, through getSessionStore, and returns that object unchanged.
 */
package app.department.list.constants;

import app.analytics.AppEventTracker;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

public final class NetworkTrackerProvider implements Provider<AppEventTracker> {

    public final AppComponent component;

    public NetworkTrackerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppEventTracker get() {
        AppEventTracker appEventTracker = component.getSessionStore();
        // A null from the component stops here with a NullPointerException carrying this message,
        // instead of reaching callers.
        Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
        return appEventTracker;
    }
}
