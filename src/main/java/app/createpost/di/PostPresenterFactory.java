package app.createpost.di;

import app.api.ApiService;
import app.post.create.presenter.CreatePostPresenter;
import app.prefs.Preferences;
import app.ui.common.listeners.analytics.AppEventTracker;

/**
 * Provider that builds a new CreatePostPresenter on every get() call. Each dependency is pulled
 * from its own provider at that moment, so nothing is cached between calls.
 */
public final class PostPresenterFactory implements h.a.a {

	public final PostImageConstants module;

	public final h.a.a<g.a.a.c.a> compositeDisposable;

	public final h.a.a<Preferences> localStorage;

	public final h.a.a<AppEventTracker> appEventTracker;

	public final h.a.a<ApiService> coreApiHelper;

	public PostPresenterFactory(
			PostImageConstants module,
			h.a.a<g.a.a.c.a> compositeDisposable,
			h.a.a<Preferences> localStorage,
			h.a.a<AppEventTracker> appEventTracker,
			h.a.a<ApiService> coreApiHelper) {
		this.module = module;
		this.compositeDisposable = compositeDisposable;
		this.localStorage = localStorage;
		this.appEventTracker = appEventTracker;
		this.coreApiHelper = coreApiHelper;
	}

	@Override
	public Object get() {
		// Argument order must match the CreatePostPresenter constructor. The module field is
		// stored but never used here.
		return new CreatePostPresenter(compositeDisposable.get(), localStorage.get(), appEventTracker.get(), coreApiHelper.get());
	}
}
