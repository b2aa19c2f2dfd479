/*
 * Builds a new DepartmentPresenterImpl on every get call from four dependencies: a
 * CompositeDisposable, Preferences, an ApiService and an AppEventTracker. Each dependency provider
 * is asked once per call, so whether presenters share instances depends on what those providers
 * return.
 */
package app.department.list.constants;

import app.analytics.AppEventTracker;
import app.api.ApiService;
import app.prefs.Preferences;

import app.department.list.presenter.DepartmentPresenterImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import java.util.Objects;

public final class ViewModelFactory implements Provider<DepartmentPresenterImpl> {

    public final Provider<AppEventTracker> appEventTrackerProvider;

    public final Provider<ApiService> coreApiHelperProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public final DepartmentConstants factory;

    public final Provider<Preferences> localStorageProvider;

    public ViewModelFactory(DepartmentConstants factory, Provider<CompositeDisposable> compositeDisposableProvider, Provider<Preferences> localStorageProvider, Provider<ApiService> coreApiHelperProvider, Provider<AppEventTracker> appEventTrackerProvider) {
        this.factory = factory;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.localStorageProvider = localStorageProvider;
        this.coreApiHelperProvider = coreApiHelperProvider;
        this.appEventTrackerProvider = appEventTrackerProvider;
    }

    @Override
    public DepartmentPresenterImpl get() {
        DepartmentConstants factory = this.factory;
        // Dependencies are fetched in this fixed order: disposables, preferences, API service,
        // tracker. Any side effects in the providers happen in that order.
        CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
        Preferences localStorage = localStorageProvider.get();
        ApiService coreApiHelper = coreApiHelperProvider.get();
        AppEventTracker appEventTracker = appEventTrackerProvider.get();
        // A null factory throws NullPointerException here, after all four providers have already
        // been called.
        Objects.requireNonNull(factory);

        // The constructor order differs from the fetch order: the tracker goes before the API
        // service. Keep this in mind when changing the presenter's signature.
        return new DepartmentPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
    }
}
