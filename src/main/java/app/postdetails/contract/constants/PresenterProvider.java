/*
 * Builds the post details presenter from four other providers and a module object. Each get pulls
 * a disposable container, preferences, an event tracker and an API service from their providers,
 * null-checks them, and constructs a presenter from them. The module is only checked for null and
 * is otherwise unused here. Whether two presenters share dependency instances depends on what the
 * given providers return.
 */
package app.postdetails.contract.constants;

import app.analytics.AppEventTracker;
import app.api.ApiService;
import app.postdetails.presenter.PostDetailsPresenter;
import app.prefs.Preferences;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class PresenterProvider implements Provider<PostDetailsPresenter> {
    public final Provider<AppEventTracker> appEventTrackerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;
    public final Provider<ApiService> coreApiHelperProvider;
    public final Provider<Preferences> localStorageProvider;
    public final PostDetailsConstants presenterModule;

    public PresenterProvider(PostDetailsConstants postDetailsConstants, Provider<CompositeDisposable> compositeDisposableProvider, Provider<Preferences> localStorageProvider, Provider<AppEventTracker> appEventTrackerProvider, Provider<ApiService> coreApiHelperProvider) {
        this.presenterModule = postDetailsConstants;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
        this.coreApiHelperProvider = coreApiHelperProvider;
    }

    @Override
    public PostDetailsPresenter get() {
        PostDetailsConstants postDetailsConstants = this.presenterModule;
        // All four dependencies are fetched before any check, so a throwing provider fails before
        // the module null-check runs.
        CompositeDisposable compositeDisposable = this.compositeDisposableProvider.get();
        Preferences preferences = this.localStorageProvider.get();
        AppEventTracker appEventTracker = this.appEventTrackerProvider.get();
        ApiService apiService = this.coreApiHelperProvider.get();
        Objects.requireNonNull(postDetailsConstants);
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(preferences, "localStorage");
        Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
        Intrinsics.checkNotNullParameter(apiService, "coreApiHelper");
        // A new presenter is built on every call; nothing here caches it.
        return new PostDetailsPresenter(compositeDisposable, preferences, appEventTracker, apiService);
    }
}
