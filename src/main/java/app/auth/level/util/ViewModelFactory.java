package app.auth.level.util;

import app.api.ApiService;
import app.auth.level.presenter.LevelPresenter;
import app.prefs.Preferences;
import app.ui.common.listeners.analytics.AppEventTracker;

/**
 * Provider that builds a new LevelPresenter on each get from four injected providers.
 */
public final class ViewModelFactory implements h.a.a {
  /**
   * Stored but not used by get; the presenter is built here rather than through the module.
   */
  public final LevelDefaults module;

  public final h.a.a<g.a.a.c.a> compositeDisposableProvider;

  public final h.a.a<Preferences> localStorageProvider;

  public final h.a.a<AppEventTracker> appEventTrackerProvider;

  public final h.a.a<ApiService> coreApiHelperProvider;

  public ViewModelFactory(LevelDefaults module,
      h.a.a<g.a.a.c.a> compositeDisposableProvider,
      h.a.a<Preferences> localStorageProvider,
      h.a.a<AppEventTracker> appEventTrackerProvider,
      h.a.a<ApiService> coreApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.coreApiHelperProvider = coreApiHelperProvider;
  }

  /**
   * Each call asks every provider again and returns a new presenter, so instances are not shared
   * between callers.
   */
  @Override
  public Object get() {
    g.a.a.c.a compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The presenter the module provides, built directly
    return new LevelPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
