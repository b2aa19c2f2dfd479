/*
 * Hands out the component's session store as the AppEventTracker on each get() call, and throws
 * NullPointerException if the component returns null.
 */
package app.notification.di;

import app.analytics.AppEventTracker;
import app.di.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackerProvider implements Provider {
    public final AppComponent component;

    public TrackerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AppEventTracker tracker = this.component.getSessionStore();
        Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
        return tracker;
    }
}
