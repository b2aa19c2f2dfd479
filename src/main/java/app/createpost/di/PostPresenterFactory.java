/*
 * Builds a new CreatePostPresenter on every get call from four providers: a CompositeDisposable,
 * Preferences, an AppEventTracker and an ApiService.
 */
package app.createpost.di;

import app.api.ApiService;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.post.create.presenter.CreatePostPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import javax.inject.Provider;

public final class PostPresenterFactory implements Provider {

	public final PostImageConstants module;

	public final Provider<CompositeDisposable> compositeDisposable;

	public final Provider<Preferences> localStorage;

	public final Provider<AppEventTracker> appEventTracker;

	public final Provider<ApiService> coreApiHelper;

	public PostPresenterFactory(
			PostImageConstants module,
			Provider<CompositeDisposable> compositeDisposable,
			Provider<Preferences> localStorage,
			Provider<AppEventTracker> appEventTracker,
			Provider<ApiService> coreApiHelper) {
		this.module = module;
		this.compositeDisposable = compositeDisposable;
		this.localStorage = localStorage;
		this.appEventTracker = appEventTracker;
		this.coreApiHelper = coreApiHelper;
	}

	@Override
	public Object get() {
		// Each provider is queried at call time, so the presenter gets whatever those providers
		// hand out now. The argument order must match the presenter constructor: disposables,
		// storage, tracker, then API.
		return new CreatePostPresenter(compositeDisposable.get(), localStorage.get(), appEventTracker.get(), coreApiHelper.get());
	}
}
