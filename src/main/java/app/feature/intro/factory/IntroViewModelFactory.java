package app.feature.intro.factory;

import app.api.ApiService;
import app.prefs.Preferences;
import app.tracking.AppEventTracker;

import i.m.b.j_2;

import report.account.impl.ReportAccountPresenter;

import java.util.Objects;

/**
 * Builds a new ReportAccountPresenter from four injected providers on every get call.
 */
public final class IntroViewModelFactory implements h.a.a {
  public final h.a.a<g.a.a.c.a> compositeDisposable;

  public final h.a.a<AppEventTracker> appEventTracker;

  public final h.a.a<ApiService> coreApiHelper;

  public final h.a.a<Preferences> localStorage;

  public final PlaceholderHolder module;

  public IntroViewModelFactory(PlaceholderHolder module, h.a.a<g.a.a.c.a> compositeDisposable, h.a.a<Preferences> localStorage, h.a.a<AppEventTracker> appEventTracker, h.a.a<ApiService> coreApiHelper) {
    this.module = module;
    this.compositeDisposable = compositeDisposable;
    this.localStorage = localStorage;
    this.appEventTracker = appEventTracker;
    this.coreApiHelper = coreApiHelper;
  }

  @Override
  public Object get() {
    PlaceholderHolder introModule = this.module;
    // Each provider is resolved before any check, so a failing provider throws before the null
    // checks.
    g.a.a.c.a disposable = this.compositeDisposable.get();
    Preferences preferences = this.localStorage.get();
    AppEventTracker tracker = this.appEventTracker.get();
    ApiService apiService = this.coreApiHelper.get();
    // The module is only null-checked; it contributes nothing to the presenter it returns.
    Objects.requireNonNull(introModule);
    j_2.e(disposable, "compositeDisposable");
    j_2.e(preferences, "localStorage");
    j_2.e(tracker, "appEventTracker");
    j_2.e(apiService, "coreApiHelper");
    return new ReportAccountPresenter(disposable, preferences, tracker, apiService);
  }
}
