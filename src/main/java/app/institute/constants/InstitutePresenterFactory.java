/*
 * Creates a fresh InstitutePresenterImpl on every get call from a disposable container, a
 * preferences store, an event tracker and an API service, each obtained from its own provider. The
 * sibling providers in this package wrap the shared component for the last three, so presenters
 * share whatever instances the component hands out. The module is kept only to be checked for null
 * on each call. No instance is cached, so callers that need one presenter must hold on to the
 * result themselves.
 */
package app.institute.constants;

import app.api.ApiService;
import app.institute.presenter.InstitutePresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class InstitutePresenterFactory implements Provider<InstitutePresenterImpl> {
    public final InstituteConstants module;
    public final Provider<CompositeDisposable> compositeDisposable;
    public final Provider<Preferences> localStorage;
    public final Provider<AppEventTracker> appEventTracker;
    public final Provider<ApiService> coreApiHelper;

    /**
     * Parameter order is module, disposable, preferences, tracker, API, and each is stored into
     * the field of the same role.
     */
    public InstitutePresenterFactory(InstituteConstants moduleLocal, Provider<CompositeDisposable> compositeDisposableLocal, Provider<Preferences> localStorageLocal, Provider<AppEventTracker> appEventTrackerLocal, Provider<ApiService> coreApiHelperLocal) {
        this.module = moduleLocal;
        this.compositeDisposable = compositeDisposableLocal;
        this.localStorage = localStorageLocal;
        this.appEventTracker = appEventTrackerLocal;
        this.coreApiHelper = coreApiHelperLocal;
    }

    @Override
    public InstitutePresenterImpl get() {
        InstituteConstants instituteModule = this.module;
        // Every provider is queried before the null checks, so a failure inside a provider is
        // raised ahead of any null-module or null-dependency error.
        CompositeDisposable compositeDisposable = this.compositeDisposable.get();
        Preferences localStorage = this.localStorage.get();
        AppEventTracker sessionStore = this.appEventTracker.get();
        ApiService coreApiHelper = this.coreApiHelper.get();
        // Throws NullPointerException when the module is null, after the four dependencies have
        // already been fetched.
        Objects.requireNonNull(instituteModule);
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        Intrinsics.checkNotNullParameter(sessionStore, "appEventTracker");
        Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
        return new InstitutePresenterImpl(compositeDisposable, localStorage, sessionStore, coreApiHelper);
    }
}
