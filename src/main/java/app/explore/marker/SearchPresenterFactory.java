/*
 * Builds a PostPresenter from four Provider-supplied dependencies, holding a SearchModule that is
 * only null-checked. get reads all the dependencies first, then checks the module and each value
 * for null, and constructs the presenter only when every check passes. Any null ends the call with
 * an exception before a presenter is made.
 */
package app.explore.marker;

import app.prefs.Preferences;
import app.api.ApiService;
import app.feed.post.presenter.PostPresenter;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPresenterFactory
implements Provider<PostPresenter> {
    public final Provider<AppEventTracker> appEventTrackerProvider;
    public final Provider<ApiService> coreApiHelperProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;
    public final Provider<Preferences> localStorageProvider;
    /**
     * Used only in the null check inside get.
     */
    public final SearchModule module;
    
    public SearchPresenterFactory(final SearchModule module, final Provider<CompositeDisposable> compositeDisposableProvider, final Provider<Preferences> localStorageProvider, final Provider<AppEventTracker> appEventTrackerProvider, final Provider<ApiService> coreApiHelperProvider) {
        this.module = module;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
        this.coreApiHelperProvider = coreApiHelperProvider;
    }
    
    @Override
    public PostPresenter get() {
        final SearchModule module = this.module;
        final CompositeDisposable compositeDisposable = this.compositeDisposableProvider.get();
        final Preferences localStorage = this.localStorageProvider.get();
        final AppEventTracker appEventTracker = this.appEventTrackerProvider.get();
        final ApiService coreApiHelper = this.coreApiHelperProvider.get();
        // Throws NullPointerException for a null module, even though the module is not otherwise
        // used.
        Objects.requireNonNull(module);
        // The module's provider method is built in place here
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        // Each check throws naming its argument, e.g. a null AppEventTracker fails as
        // "appEventTracker".
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
        Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
        return new PostPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
    }
}
