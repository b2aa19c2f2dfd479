/*
 * Builds a new CommentPresenterImpl on every get() call from a CommentStub module and four typed
 * providers. The class itself implements a raw Provider, so the presenter is returned as Object
 * and callers must cast it. Each provider is asked once per call, and each result is null-checked
 * before construction, so a missing dependency fails here.
 */
package app.comment.stub;

import app.api.ApiService;
import app.comment.presenter.CommentPresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import javax.inject.Provider;

public final class LeaderboardPresenterFactory implements Provider {
  /**
   * Only null-checked in get(); the presenter is built without it.
   */
  public final CommentStub module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> appEventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public LeaderboardPresenterFactory(CommentStub module,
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
  public Object get() {
    CommentStub module = this.module;
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = appEventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    // The module must be non-null even though nothing else reads it.
    Objects.requireNonNull(module);
    // The checks run in the order the providers were read, each naming its parameter so a failure
    // points to the provider that returned null.
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
    return new CommentPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
