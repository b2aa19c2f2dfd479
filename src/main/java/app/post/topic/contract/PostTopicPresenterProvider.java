/*
 * Builds a new PostTopicPresenterImpl on every get() call. It pulls a fresh value from each of
 * four providers, for the disposables, preferences, event tracker and API service. Each value is
 * null-checked before construction, so a missing dependency fails here with its parameter name
 * rather than later inside the presenter. The module only takes part in a null check.
 */
package app.post.topic.contract;

import app.api.ApiService;
import app.prefs.Preferences;
import app.post.topic.presenter.PostTopicPresenterImpl;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class PostTopicPresenterProvider implements Provider<PostTopicPresenterImpl> {
  /**
   * Used only in the null check in get(); none of its members are read here.
   */
  public final PostTopicConstants module;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public final Provider<Preferences> localStorageProvider;

  public final Provider<AppEventTracker> eventTrackerProvider;

  public final Provider<ApiService> coreApiHelperProvider;

  public PostTopicPresenterProvider(PostTopicConstants module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> localStorageProvider,
      Provider<AppEventTracker> eventTrackerProvider,
      Provider<ApiService> coreApiHelperProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localStorageProvider = localStorageProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.coreApiHelperProvider = coreApiHelperProvider;
  }

  @Override
  public PostTopicPresenterImpl get() {
    PostTopicConstants instance = module;
    // All four providers are called before any check runs, so an exception from a provider
    // surfaces before validation starts.
    CompositeDisposable compositeDisposable = compositeDisposableProvider.get();
    Preferences localStorage = localStorageProvider.get();
    AppEventTracker appEventTracker = eventTrackerProvider.get();
    ApiService coreApiHelper = coreApiHelperProvider.get();
    Objects.requireNonNull(instance);
    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(localStorage, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(coreApiHelper, "coreApiHelper");
    return new PostTopicPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
  }
}
