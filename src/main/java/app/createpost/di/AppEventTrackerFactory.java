/*
 * Supplies the component's session store as an AppEventTracker, throwing NullPointerException if
 * the component returns null, so injected consumers never receive a missing tracker.
 */
package app.createpost.di;

import java.util.Objects;

import app.di.AppComponent;
import app.analytics.AppEventTracker;
import javax.inject.Provider;

public final class AppEventTrackerFactory implements Provider {

	public final AppComponent component;

	public AppEventTrackerFactory(
			AppComponent component) {
		this.component = component;
	}

	@Override
	public Object get() {
		AppEventTracker sessionStore = component.getSessionStore();
		Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
		return sessionStore;
	}
}
