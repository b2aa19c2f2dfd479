package app.comment.stub;

import app.api.ApiService;
import app.comment.presenter.CommentPresenterImpl;
import app.prefs.Preferences;
import app.ui.common.listeners.tracking.AppEventTracker;
import i.m.b.j_2;

import java.util.Objects;

/**
 * Despite its name, this builds a new CommentPresenterImpl on every get() call.
 */
public final class LeaderboardPresenterFactory implements h.a.a {
  public final LeaderboardModule module;

  public final h.a.a<g.a.a.c.a> compositeDisposableProvider;

  public final h.a.a<Preferences> localStorageProvider;

  public final h.a.a<AppEventTracker> appEventTrackerProvider;

  public final h.a.a<ApiService> coreApiHelperProvider;

  public LeaderboardPresenterFactory(LeaderboardModule module,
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
    LeaderboardModule module = this.module;
    // Every provider is resolved before the null checks, so all four run even if one yields null.
    g.a.a.c.a compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module is only checked for null and is not used to build the presenter.
    Objects.requireNonNull(module);
    j_2.e(compositeDisposable, "compositeDisposable");
    j_2.e(localStorage, "localStorage");
    j_2.e(appEventTracker, "appEventTracker");
    j_2.e(coreApiHelper, "coreApiHelper");
    // Argument order must match the presenter constructor: disposables, storage, tracker, API
    // service.
    return new CommentPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
