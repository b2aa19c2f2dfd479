package app.auth.factory;

import app.api.RequestFactory;
import app.auth.password.presenter.ChangePasswordPresenterImpl;
import app.prefs.Preferences;
import app.ui.common.listeners.tracking.AppEventTracker;
import i.m.b.j_2;

import java.util.Objects;

/**
 * Builds a new ChangePasswordPresenterImpl on every get() call; the module is only null-checked.
 */
public final class AuthPresenterFactory implements h.a.a {
  public final AuthModule module;

  public final h.a.a<g.a.a.c.a> compositeDisposableProvider;

  public final h.a.a<Preferences> localStorageProvider;

  public final h.a.a<AppEventTracker> appEventTrackerProvider;

  public final h.a.a<RequestFactory> authApiHelperProvider;

  public AuthPresenterFactory(AuthModule module,
      h.a.a<g.a.a.c.a> compositeDisposableProvider,
      h.a.a<Preferences> localStorageProvider,
      h.a.a<AppEventTracker> appEventTrackerProvider,
      h.a.a<RequestFactory> authApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.authApiHelperProvider = authApiHelperProvider;
  }

  @Override
  public Object get() {
    AuthModule module = this.module;
    // All four dependencies are fetched before any validation, so providers run even when a later
    // one yields null.
    g.a.a.c.a compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    RequestFactory authApiHelper = authApiHelperProvider.get();
    // The module does not take part in construction; this only fails fast if it is missing.
    Objects.requireNonNull(module);
    j_2.e(compositeDisposable, "compositeDisposable");
    j_2.e(localStorage, "localStorage");
    j_2.e(appEventTracker, "appEventTracker");
    j_2.e(authApiHelper, "authApiHelper");
    // Argument order must match the presenter constructor: disposables, storage, tracker, then
    // request factory.
    return new ChangePasswordPresenterImpl(compositeDisposable, localStorage, appEventTracker, authApiHelper);
  }
}
