/*
 * Builds an AccountDeletePresenterImpl from five injected providers: on each get call it pulls a
 * CompositeDisposable, Preferences, AppEventTracker, RequestFactory and ApiService, null-checks
 * each along with the module, and passes them to the presenter constructor. Because every call
 * asks every provider again, each presenter gets whatever instances those providers return, new or
 * shared.
 */
package app.account.delete.contract;

import app.account.delete.presenter.AccountDeletePresenterImpl;
import app.api.ApiService;
import app.api.RequestFactory;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Provider<AccountDeletePresenterImpl> {
  /**
   * Held only so it can be null-checked in get; it contributes nothing to the presenter itself.
   */
  public final AccountDeleteContract module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<RequestFactory> authApiHelperProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public SettingsPresenterFactory(AccountDeleteContract module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> localStorageProvider, Provider<AppEventTracker> appEventTrackerProvider,
      Provider<RequestFactory> authApiHelperProvider,
      Provider<ApiService> coreApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.authApiHelperProvider = authApiHelperProvider;
    this.coreApiHelperProvider = coreApiHelperProvider;
  }

  @Override
  public AccountDeletePresenterImpl get() {
    AccountDeleteContract module = this.module;
    // All providers are read before any check, so a provider that throws fails here before the
    // module check runs.
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    RequestFactory authApiHelper = authApiHelperProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    Objects.requireNonNull(module);
    // Each null check names the presenter parameter it guards, so a failure shows which dependency
    // came back null.
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(authApiHelper, "authApiHelper");
    Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
    // The RequestFactory fills the authApiHelper slot and the ApiService the coreApiHelper slot.
    return new AccountDeletePresenterImpl(compositeDisposable, localStorage, appEventTracker, authApiHelper, coreApiHelper);
  }
}
