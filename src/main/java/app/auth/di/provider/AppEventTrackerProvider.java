/*
 * Supplies the AppEventTracker dependency by delegating each get() call to the shared
 * AppComponent's getSessionStore method, and turns a null result into a NullPointerException so
 * that consumers never receive null.
 */
package app.auth.di.provider;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import javax.inject.Provider;

public final class AppEventTrackerProvider implements Provider<AppEventTracker> {

    public final AppComponent component;

    public AppEventTrackerProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public AppEventTracker get() {
        AppEventTracker tracker = this.component.getSessionStore();
        if (tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return tracker;
        }
    }
}
