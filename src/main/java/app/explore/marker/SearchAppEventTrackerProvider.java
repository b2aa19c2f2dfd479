/*
 * Gives search code a Provider of AppEventTracker backed by AppComponent's getSessionStore,
 * fetched again on each get.
 */
package app.explore.marker;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchAppEventTrackerProvider
implements Provider<AppEventTracker> {
    public final AppComponent component;
    
    public SearchAppEventTrackerProvider(final AppComponent component) {
        this.component = component;
    }
    
    @Override
    public AppEventTracker get() {
        // Throws NullPointerException if the component returns null, so the caller always gets a
        // tracker.
        final AppEventTracker appEventTracker = this.component.getSessionStore();
        Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
        return appEventTracker;
    }
}
