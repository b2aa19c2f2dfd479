/*
 * Builds a new PostPresenter on every get() call from a ProfileConstants module and four
 * providers. Each provider is asked once per call, in the order disposable, preferences, tracker,
 * API service. Every result is null-checked before construction, so a missing dependency fails
 * inside this factory rather than inside the presenter. Nothing is cached, so each call yields a
 * separate presenter.
 */
package app.campus.factory;

import app.api.ApiService;
import app.post.presenter.PostPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import javax.inject.Provider;

public final class CampusPresenterFactory implements Provider<PostPresenter> {
  /**
   * Only null-checked in get(); the presenter is built without it.
   */
  public final ProfileConstants module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public CampusPresenterFactory(ProfileConstants module,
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
  public PostPresenter get() {
    ProfileConstants module = this.module;
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module must be present even though its value goes nowhere else.
    Objects.requireNonNull(module);
    // Each check carries the parameter name, so a failure tells which provider returned null.
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
    return new PostPresenter(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
