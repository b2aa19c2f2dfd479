/*
 * Builds a new ForgotPasswordPresenterImpl on each get() call from four dependencies pulled from
 * other javax.inject Providers: a CompositeDisposable, Preferences, an AppEventTracker and a
 * RequestFactory. The held module object is only checked for null and adds nothing else to the
 * presenter. The class implements the raw Provider type, so callers receive an Object and must
 * cast it.
 */
package app.auth.di.provider;

import app.prefs.Preferences;
import app.api.RequestFactory;
import auth.forgotpassword.presenter.ForgotPasswordPresenterImpl;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AuthPresenterProvider implements Provider {

    public final ForgotPasswordPlaceholder module;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public final Provider<Preferences> localStorageProvider;

    public final Provider<AppEventTracker> appEventTrackerProvider;

    public final Provider<RequestFactory> authApiHelperProvider;

    public AuthPresenterProvider(ForgotPasswordPlaceholder module, Provider<CompositeDisposable> compositeDisposableProvider, Provider<Preferences> localStorageProvider, Provider<AppEventTracker> appEventTrackerProvider, Provider<RequestFactory> authApiHelperProvider) {
        super();
        this.module = module;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
        this.authApiHelperProvider = authApiHelperProvider;
    }

    @Override
    public Object get() {
        ForgotPasswordPlaceholder module = this.module;
        // Each upstream provider is queried once per get() call, so those providers decide whether
        // this presenter shares instances with other consumers.
        CompositeDisposable compositeDisposable = this.compositeDisposableProvider.get();
        Preferences localStorage = this.localStorageProvider.get();
        AppEventTracker appEventTracker = this.appEventTrackerProvider.get();
        RequestFactory authApiHelper = this.authApiHelperProvider.get();
        // A null module aborts with a NullPointerException before any argument check runs,
        // although all four dependencies have already been fetched by then.
        if (module == null) {
            throw null;
        } else {
            // The dependencies are checked in order, and the first null one throws with its
            // parameter name; for example, a null tracker is reported as appEventTracker.
            Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
            Intrinsics.checkNotNullParameter(localStorage, "localStorage");
            Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
            Intrinsics.checkNotNullParameter(authApiHelper, "authApiHelper");
            return new ForgotPasswordPresenterImpl(compositeDisposable, localStorage, appEventTracker, authApiHelper);
        }
    }
}
