/*
 * Turns AppComponent into a Provider of AppEventTracker by calling its getSessionStore method each
 * time get runs.
 */
package app.di.postlist;

import app.di.AppComponent;
import app.analytics.AppEventTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class PostListAppEventTrackerProvider
implements Provider<AppEventTracker> {
    public final AppComponent component;
    
    public PostListAppEventTrackerProvider(final AppComponent component) {
        this.component = component;
    }
    
    @Override
    public AppEventTracker get() {
        // Null from the component throws NullPointerException here, so the returned tracker is
        // always non-null.
        final AppEventTracker appEventTracker = this.component.getSessionStore();
        Objects.requireNonNull(appEventTracker, "Cannot return null from a non-@Nullable component method");
        return appEventTracker;
    }
}
