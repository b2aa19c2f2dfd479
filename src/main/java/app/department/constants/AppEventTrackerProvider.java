/*
 * Hands out the AppComponent's getSessionStore result as a raw Provider, so callers receive an
 * Object and must cast it; a null result throws a NullPointerException instead of being returned.
 */
package app.department.constants;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import javax.inject.Provider;

public final class AppEventTrackerProvider implements Provider {

    public final AppComponent component;

    public AppEventTrackerProvider(AppComponent component) {
        super();
        this.component = component;
    }

    @Override
    public Object get() {
        AppEventTracker tracker = this.component.getSessionStore();
        if (tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return tracker;
        }
    }
}
