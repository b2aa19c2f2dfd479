/*
 * Builds a new TopicPresenterImpl each time get is called, from four providers held as fields. All
 * the providers are read first, then the module and every value are null-checked. The presenter is
 * made only after every check passes; the module is checked but contributes nothing to it. Because
 * this is a raw Provider, get returns an Object.
 */
package app.feature.topic.factory;

import app.api.ApiService;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.prefs.Preferences;
import app.question.topic.presenter.TopicPresenterImpl;
import app.analytics.AppEventTracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import javax.inject.Provider;

public final class TopicViewModelFactory implements Provider {
  public final Provider<CompositeDisposable> compositeDisposable;

  public final Provider<AppEventTracker> appEventTracker;

  public final Provider<ApiService> coreApiHelper;

  public final Provider<Preferences> localStorage;

  public final TopicModule module;

  public TopicViewModelFactory(TopicModule module, Provider<CompositeDisposable> compositeDisposable, Provider<Preferences> localStorage, Provider<AppEventTracker> appEventTracker, Provider<ApiService> coreApiHelper) {
    this.module = module;
    this.compositeDisposable = compositeDisposable;
    this.localStorage = localStorage;
    this.appEventTracker = appEventTracker;
    this.coreApiHelper = coreApiHelper;
  }

  @Override
  public Object get() {
    TopicModule topicModule = this.module;
    // Each get call asks every provider once, so two presenters share instances only if the
    // providers return the same ones.
    CompositeDisposable disposable = this.compositeDisposable.get();
    Preferences preferences = this.localStorage.get();
    AppEventTracker tracker = this.appEventTracker.get();
    ApiService apiService = this.coreApiHelper.get();
    Objects.requireNonNull(topicModule);
    // A null provider result throws, naming the parameter, before construction, so no partly wired
    // presenter is ever created.
    Intrinsics.checkNotNullParameter(disposable, "compositeDisposable");
    Intrinsics.checkNotNullParameter(preferences, "localStorage");
    Intrinsics.checkNotNullParameter(tracker, "appEventTracker");
    Intrinsics.checkNotNullParameter(apiService, "coreApiHelper");
    return new TopicPresenterImpl(disposable, preferences, tracker, apiService);
  }
}
