/*
 * Builds a new SignUpPresenter on every get() call. It pulls one instance from each of four
 * injected providers (composite disposable, preferences, event tracker and request factory) and
 * passes them to the presenter constructor in that order. Whether those dependencies are shared or
 * fresh per presenter depends on the providers supplied. The SignUpContractHolder module only
 * takes part as a null check.
 */
package app.auth.signup.contract.holder;

import app.analytics.AppEventTracker;
import app.api.RequestFactory;
import app.auth.signup.presenter.SignUpPresenter;
import app.prefs.Preferences;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import java.util.Objects;

public final class SignUpPresenterFactory implements Provider<SignUpPresenter> {
  /**
   * Held only so get() can null-check it; it plays no part in building the presenter.
   */
  public final SignUpContractHolder module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<RequestFactory> authApiHelperProvider;

  public SignUpPresenterFactory(SignUpContractHolder module,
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
  public SignUpPresenter get() {
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    RequestFactory authApiHelper = authApiHelperProvider.get();
    // Runs after all four providers have been queried, so a null module throws only once their
    // get() calls have already happened.
    Objects.requireNonNull(module);
    return new SignUpPresenter(compositeDisposable, localStorage, appEventTracker, authApiHelper);
  }
}
