/*
 * Wires four providers and a MailPlaceholder module into MailPresenterImpl construction. The class
 * is a raw Provider, so get() returns Object and typed callers must cast. Nothing is cached here,
 * so the providers passed to the constructor decide whether presenters share a disposable
 * container, preferences, tracker or API service.
 */
package app.mail.received.factory;

import mail.presenter.MailPresenterImpl;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new MailPresenterImpl on each get(), pulling every dependency from its provider at
 * that moment.
 */
public final class ReceivedMailPresenterFactory extends java.lang.Object implements Provider {
  public final app.mail.received.factory.MailPlaceholder module;

  public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> compositeDisposableProvider;

  public final Provider<app.prefs.Preferences> localStorageProvider;

  public final Provider<app.analytics.AppEventTracker> appEventTrackerProvider;

  public final Provider<app.api.ApiService> coreApiHelperProvider;

  /**
   * The constructor stores its arguments without checks, so a null provider only fails when get()
   * calls it.
   */
  public ReceivedMailPresenterFactory(app.mail.received.factory.MailPlaceholder module,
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
    app.mail.received.factory.MailPlaceholder module = this.module;
    io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    app.prefs.Preferences localStorage = localStorageProvider.get();
    app.analytics.AppEventTracker appEventTracker = appEventTrackerProvider.get();
    app.api.ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module is only null-checked, and only after the four providers have run. It never
    // reaches the presenter.
    Objects.requireNonNull(module);
    return new MailPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
