/*
 * Raw provider that builds a fresh LevelPresenter on each get call, pulling one instance from each
 * of four injected providers: disposables, preferences, event tracker and API service. Because the
 * class implements the raw Provider type, get returns Object and callers must cast the result.
 */
package app.auth.level.util;

import app.api.ApiService;
import app.auth.level.presenter.LevelPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
  public final LevelDefaults module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public ViewModelFactory(LevelDefaults module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> localStorageProvider,
      Provider<AppEventTracker> appEventTrackerProvider,
      Provider<ApiService> coreApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.coreApiHelperProvider = coreApiHelperProvider;
  }

  @Override
  public Object get() {
    // Dependencies are fetched in constructor-argument order on each call, so the scoping of those
    // providers decides whether presenters share instances.
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The presenter the module provides, built directly
    return new LevelPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
