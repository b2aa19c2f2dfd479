/*
 * Supplies the analytics tracker by calling the app component's getSessionStore on each get. A
 * null result throws a NullPointerException with a fixed message instead of being returned.
 */
package app.postdetails.contract.constants;

import app.analytics.AppEventTracker;
import app.di.AppComponent;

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
