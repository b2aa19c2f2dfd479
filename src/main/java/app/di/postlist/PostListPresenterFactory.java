/*
 * Builds a SpecificPostsPresenter from four dependencies supplied by separate Providers, holding a
 * PostsUtils module that is only null-checked. get pulls every dependency first, then checks the
 * module and each dependency for null, and creates the presenter only when all of them are
 * present. Any null ends the call with an exception before construction.
 */
package app.di.postlist;

import app.prefs.Preferences;
import app.api.ApiService;
import app.explore.posts.presenter.SpecificPostsPresenter;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class PostListPresenterFactory
implements Provider<SpecificPostsPresenter> {
    public final Provider<AppEventTracker> appEventTrackerProvider;
    public final Provider<ApiService> coreApiHelperProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;
    public final Provider<Preferences> localStorageProvider;
    /**
     * Only checked for null in get; nothing on it is invoked here.
     */
    public final PostsUtils module;
    
    public PostListPresenterFactory(final PostsUtils module, final Provider<CompositeDisposable> compositeDisposableProvider, final Provider<Preferences> localStorageProvider, final Provider<AppEventTracker> appEventTrackerProvider, final Provider<ApiService> coreApiHelperProvider) {
        this.module = module;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
        this.coreApiHelperProvider = coreApiHelperProvider;
    }
    
    @Override
    public SpecificPostsPresenter get() {
        final PostsUtils module = this.module;
        final CompositeDisposable compositeDisposable = this.compositeDisposableProvider.get();
        final Preferences localStorage = this.localStorageProvider.get();
        final AppEventTracker appEventTracker = this.appEventTrackerProvider.get();
        final ApiService coreApiHelper = this.coreApiHelperProvider.get();
        // A null module throws NullPointerException here even though it is otherwise unused.
        Objects.requireNonNull(module);
        // The module's provider method is built in place here
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        // Each check throws with the argument's name, e.g. a null ApiService fails as
        // "coreApiHelper".
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
        Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
        return new SpecificPostsPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
    }
}
