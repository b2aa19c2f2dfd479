/*
 * Supplies the API service for the feedback screen by reading getCommentApi from the shared
 * component on every get call, throwing a NullPointerException when that method yields null.
 */
package app.feedback.factory;

import app.api.ApiService;
import app.di.AppComponent;

import javax.inject.Provider;

import java.util.Objects;

public final class CoreApiHelperProvider implements Provider {
    public final AppComponent component;

    public CoreApiHelperProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        ApiService commentApi = this.component.getCommentApi();
        Objects.requireNonNull(commentApi, "Cannot return null from a non-@Nullable component method");
        return commentApi;
    }
}
