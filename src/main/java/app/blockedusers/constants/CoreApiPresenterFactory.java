/*
 * Builds a new BlockedUsersPresenterImpl on every get() call. It takes one instance from each of
 * four injected providers (composite disposable, preferences, event tracker and API service) and
 * passes them to the constructor in that order. Whether these are shared or new per presenter
 * depends on the providers given. The BlockedUsersConstants module is null-checked but not
 * otherwise used.
 */
package app.blockedusers.constants;

import app.analytics.AppEventTracker;
import app.api.ApiService;
import app.blockedusers.presenter.BlockedUsersPresenterImpl;
import app.prefs.Preferences;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import java.util.Objects;

public final class CoreApiPresenterFactory implements Provider<BlockedUsersPresenterImpl> {
  public final BlockedUsersConstants module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public CoreApiPresenterFactory(BlockedUsersConstants module,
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
  public BlockedUsersPresenterImpl get() {
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // Checked only after the four providers have been called, so a null module throws after their
    // get() calls have run.
    Objects.requireNonNull(module);
    return new BlockedUsersPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
