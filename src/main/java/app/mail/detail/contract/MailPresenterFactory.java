/*
 * Builds a MailDetailPresenterImpl on each get call by pulling a CompositeDisposable, Preferences,
 * AppEventTracker and ApiService from the injected providers, null-checking them and the module,
 * and passing them to the presenter constructor. It follows the same steps as the account-deletion
 * presenter factory, except that no RequestFactory is requested.
 */
package app.mail.detail.contract;

import app.api.ApiService;
import app.mail.detail.presenter.MailDetailPresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class MailPresenterFactory implements Provider<MailDetailPresenterImpl> {
  /**
   * Kept only for the null check in get; the presenter is built without it.
   */
  public final MailDetailContract module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public MailPresenterFactory(MailDetailContract module,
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
  public MailDetailPresenterImpl get() {
    MailDetailContract module = this.module;
    // Providers are queried before any null check, so every provider runs even when the module is
    // null.
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    Objects.requireNonNull(module);
    // A null from any provider stops here with an exception naming the parameter.
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
    return new MailDetailPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
