/*
 * Builds a new DepartmentPresenterImpl on each get() call from four dependencies pulled from other
 * javax.inject Providers: a CompositeDisposable, Preferences, an AppEventTracker and an
 * ApiService. The held DepartmentConstants module is only checked for null and is not passed to
 * the presenter. The class implements the raw Provider type, so callers receive an Object and must
 * cast it.
 */
package app.department.constants;

import app.prefs.Preferences;
import app.api.ApiService;
import app.department.presenter.DepartmentPresenterImpl;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class TorviLinPresenterProvider implements Provider {

    public final DepartmentConstants module;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public final Provider<Preferences> localStorageProvider;

    public final Provider<AppEventTracker> appEventTrackerProvider;

    public final Provider<ApiService> coreApiHelperProvider;

    public TorviLinPresenterProvider(DepartmentConstants module, Provider<CompositeDisposable> compositeDisposableProvider,
                                                Provider<Preferences> localStorageProvider, Provider<AppEventTracker> appEventTrackerProvider,
                                                Provider<ApiService> coreApiHelperProvider) {
        super();
        this.module = module;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
        this.coreApiHelperProvider = coreApiHelperProvider;
    }

    @Override
    public Object get() {
        DepartmentConstants module = this.module;
        // All four upstream providers are called before any null check, so an exception thrown
        // inside one of them surfaces here first.
        CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
        Preferences preferences = localStorageProvider.get();
        AppEventTracker eventTracker = appEventTrackerProvider.get();
        ApiService apiService = coreApiHelperProvider.get();
        // The module is checked first, so a null module throws a plain NullPointerException before
        // any dependency is checked by name.
        Objects.requireNonNull(module);
        // The dependencies are checked in order, and the first null one throws with its name; for
        // example, a null ApiService is reported as coreApiHelper.
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(preferences, "localStorage");
        Intrinsics.checkNotNullParameter(eventTracker, "appEventTracker");
        Intrinsics.checkNotNullParameter(apiService, "coreApiHelper");
        return new DepartmentPresenterImpl(compositeDisposable, preferences, eventTracker, apiService);
    }
}
