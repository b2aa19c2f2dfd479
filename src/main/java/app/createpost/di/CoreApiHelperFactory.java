/*
 * Supplies the component's comment API as the ApiService, throwing NullPointerException on a null
 * result so dependents such as the post presenter never receive a missing API.
 */
package app.createpost.di;

import java.util.Objects;

import app.api.ApiService;
import app.di.AppComponent;
import javax.inject.Provider;

public final class CoreApiHelperFactory implements Provider {

	public final AppComponent component;

	public CoreApiHelperFactory(
			AppComponent component) {
		this.component = component;
	}

	@Override
	public Object get() {
		ApiService commentApi = component.getCommentApi();
		Objects.requireNonNull(commentApi, "Cannot return null from a non-@Nullable component method");
		return commentApi;
	}
}
