/*
 * Builds a new PostActionsPresenter each time get is called, drawing its four dependencies from
 * injected providers. The sibling providers in this package wrap the shared component's cache
 * store, session store and comment API and can feed the localStorage, appEventTracker and
 * coreApiHelper slots, while the disposable container comes from its own provider. The module
 * instance is held and null-checked on every call. Nothing is cached here, so every presenter gets
 * whatever its providers return at that moment.
 */
package app.feedback.factory;

import app.api.ApiService;
import app.postactions.presenter.PostActionsPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FeedbackPresenterFactory implements Provider {
    public final Provider<AppEventTracker> appEventTracker;
    public final Provider<ApiService> coreApiHelper;
    public final Provider<Preferences> localStorage;
    public final Provider<CompositeDisposable> compositeDisposable;
    public final PostActionsUtils module;

    /**
     * Argument order is module, disposable, preferences, tracker, API; swapping the three
     * Provider-typed ones of matching generic kind would still compile, so wire them by position
     * with care.
     */
    public FeedbackPresenterFactory(PostActionsUtils moduleLocal, Provider<CompositeDisposable> compositeDisposableLocal, Provider<Preferences> localStorageLocal, Provider<AppEventTracker> appEventTrackerLocal, Provider<ApiService> coreApiHelperLocal) {
        this.module = moduleLocal;
        this.compositeDisposable = compositeDisposableLocal;
        this.appEventTracker = appEventTrackerLocal;
        this.coreApiHelper = coreApiHelperLocal;
        this.localStorage = localStorageLocal;
    }

    @Override
    public Object get() {
        PostActionsUtils postActionsUtilsModule = this.module;
        // All four providers are resolved before any null check runs, so an exception thrown
        // inside a provider surfaces before a null module is reported.
        CompositeDisposable compositeDisposable = this.compositeDisposable.get();
        Preferences localStorage = this.localStorage.get();
        AppEventTracker sessionStore = this.appEventTracker.get();
        ApiService coreApiHelper = this.coreApiHelper.get();
        // A null module throws NullPointerException here even though every dependency was already
        // fetched.
        Objects.requireNonNull(postActionsUtilsModule);
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        Intrinsics.checkNotNullParameter(sessionStore, "appEventTracker");
        Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
        return new PostActionsPresenter(compositeDisposable, localStorage, sessionStore, coreApiHelper);
    }
}
