package app.campus.factory;

import app.api.ApiService;
import app.post.presenter.PostPresenter;
import app.prefs.Preferences;
import app.ui.common.listeners.tracking.AppEventTracker;
import i.m.b.j_2;

import java.util.Objects;

/**
 * Builds a new PostPresenter on every get() call from the four injected providers; the module
 * itself contributes nothing but a non-null check.
 */
public final class CampusPresenterFactory implements h.a.a {
  public final CampusModule module;

  public final h.a.a<g.a.a.c.a> compositeDisposableProvider;

  public final h.a.a<Preferences> localStorageProvider;

  public final h.a.a<AppEventTracker> appEventTrackerProvider;

  public final h.a.a<ApiService> coreApiHelperProvider;

  public CampusPresenterFactory(CampusModule module,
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

  @Override
  public Object get() {
    CampusModule module = this.module;
    // Each provider is resolved before any check runs, so a null from any of them is reported only
    // after all four have been fetched.
    g.a.a.c.a compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module is unused except for this check, which fails fast if the factory was built
    // without one.
    Objects.requireNonNull(module);
    j_2.e(compositeDisposable, "compositeDisposable");
    j_2.e(localStorage, "localStorage");
    j_2.e(appEventTracker, "appEventTracker");
    j_2.e(coreApiHelper, "coreApiHelper");
    return new PostPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
