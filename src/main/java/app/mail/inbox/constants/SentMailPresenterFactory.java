/*
 * Builds a new InboxPresenterImpl on every get() from four typed providers plus a MailConstants
 * module. Each call fetches the disposable container, preferences, event tracker and API service
 * afresh from their providers. Whether two presenters share those objects is decided by the
 * providers. The class implements raw Provider, so get() is typed Object and a caller that wants
 * the presenter has to cast.
 */
package app.mail.inbox.constants;

import app.mail.inbox.presenter.InboxPresenterImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class SentMailPresenterFactory extends java.lang.Object implements Provider {
  public final app.mail.inbox.constants.MailConstants module;

  public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

  public final Provider<app.prefs.Preferences> localStorageProvider;

  public final Provider<app.analytics.AppEventTracker> appEventTrackerProvider;

  public final Provider<app.api.ApiService> coreApiHelperProvider;

  public SentMailPresenterFactory(app.mail.inbox.constants.MailConstants module,
      Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider,
      Provider<app.prefs.Preferences> localStorageProvider,
      Provider<app.analytics.AppEventTracker> appEventTrackerProvider,
      Provider<app.api.ApiService> coreApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.appEventTrackerProvider = appEventTrackerProvider;
    this.coreApiHelperProvider = coreApiHelperProvider;
  }

  @Override
  public Object get() {
    app.mail.inbox.constants.MailConstants module = this.module;
    io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    app.prefs.Preferences localStorage = localStorageProvider.get();
    app.analytics.AppEventTracker appEventTracker = appEventTrackerProvider.get();
    app.api.ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module is only null-checked, after all providers have already been called, and it is
    // never passed to the presenter.
    Objects.requireNonNull(module);
    return new InboxPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
