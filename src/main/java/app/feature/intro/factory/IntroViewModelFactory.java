/*
 * Builds a fresh ReportAccountPresenter on each get call from four injected providers. All four
 * providers are read first, then the module and each value are null-checked, and only then is the
 * presenter constructed. The module is checked but passes nothing into the result. Because this
 * implements the raw Provider type, callers receive an Object and must cast it.
 */
package app.feature.intro.factory;

import app.api.ApiService;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import kotlin.jvm.internal.Intrinsics;

import report.account.impl.ReportAccountPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;
import javax.inject.Provider;

public final class IntroViewModelFactory implements Provider {
  public final Provider<CompositeDisposable> compositeDisposable;

  public final Provider<AppEventTracker> appEventTracker;

  public final Provider<ApiService> coreApiHelper;

  public final Provider<Preferences> localStorage;

  public final PlaceholderHolder module;

  public IntroViewModelFactory(PlaceholderHolder module, Provider<CompositeDisposable> compositeDisposable, Provider<Preferences> localStorage, Provider<AppEventTracker> appEventTracker, Provider<ApiService> coreApiHelper) {
    this.module = module;
    this.compositeDisposable = compositeDisposable;
    this.localStorage = localStorage;
    this.appEventTracker = appEventTracker;
    this.coreApiHelper = coreApiHelper;
  }

  @Override
  public Object get() {
    PlaceholderHolder introModule = this.module;
    // Each provider is asked once per get call, so the presenter receives whatever instances those
    // providers hand out at that moment.
    CompositeDisposable disposable = this.compositeDisposable.get();
    Preferences preferences = this.localStorage.get();
    AppEventTracker tracker = this.appEventTracker.get();
    ApiService apiService = this.coreApiHelper.get();
    // A null module throws a NullPointerException here even though nothing from it is used
    // afterwards.
    Objects.requireNonNull(introModule);
    // Each check throws, naming the parameter, if the matching provider returned null, so no
    // presenter is built from a missing dependency.
    Intrinsics.checkNotNullParameter(disposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(preferences, "localStorage");
    Intrinsics.checkNotNullParameter(tracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(apiService, "coreApiHelper");
    return new ReportAccountPresenter(disposable, preferences, tracker, apiService);
  }
}
