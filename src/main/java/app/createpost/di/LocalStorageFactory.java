/*
 * Supplies the component's cache store as Preferences, throwing NullPointerException when the
 * component returns null; each get call asks the component again instead of keeping its own
 * reference.
 */
package app.createpost.di;

import java.util.Objects;

import app.di.AppComponent;
import app.prefs.Preferences;
import javax.inject.Provider;

public final class LocalStorageFactory implements Provider {

	public final AppComponent component;

	public LocalStorageFactory(
			AppComponent component) {
		this.component = component;
	}

	@Override
	public Object get() {
		Preferences cacheStore = component.getCacheStore();
		Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable component method");
		return cacheStore;
	}
}
