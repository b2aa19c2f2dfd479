/*
 * Builds a new ChangePasswordPresenterImpl on every get() call from four injected providers and a
 * PasswordStub module. Each provider is asked once per call, in the order disposable, preferences,
 * tracker, request factory. Each result is null-checked before the constructor runs, so a missing
 * dependency fails here rather than later inside the presenter. No instance is cached, so two
 * calls yield two presenters.
 */
package app.auth.factory;

import app.api.RequestFactory;
import app.auth.password.presenter.ChangePasswordPresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import javax.inject.Provider;

public final class AuthPresenterFactory implements Provider<ChangePasswordPresenterImpl> {
  /**
   * Only null-checked in get(); it is never passed to the presenter.
   */
  public final PasswordStub module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<RequestFactory> authApiHelperProvider;

  public AuthPresenterFactory(PasswordStub module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> localStorageProvider,
      Provider<AppEventTracker> appEventTrackerProvider,
      Provider<RequestFactory> authApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.authApiHelperProvider = authApiHelperProvider;
  }

  @Override
  public ChangePasswordPresenterImpl get() {
    PasswordStub module = this.module;
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    RequestFactory authApiHelper = authApiHelperProvider.get();
    // The module must be non-null even though the presenter does not take it.
    Objects.requireNonNull(module);
    // Each check names the parameter it guards, so a failure message points to the provider that
    // returned null.
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(authApiHelper, "authApiHelper");
    return new ChangePasswordPresenterImpl(compositeDisposable, localStorage, appEventTracker, authApiHelper);
  }
}
