package app.createpost.placeholder;

import app.api.ApiService;
import app.createpost.presenter.CreatePostPresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Provider that builds a new CreatePostPresenterImpl on every get() call, pulling each dependency
 * from its own provider at that moment.
 */
public final class CreatePostPresenterFactory implements Provider {

	public final CreatePostPlaceholder module;

	public final Provider<CompositeDisposable> compositeDisposable;

	public final Provider<Preferences> localStorage;

	public final Provider<AppEventTracker> appEventTracker;

	public final Provider<ApiService> coreApiHelper;

	/**
	 * The providers are only stored here; none of them is called until get().
	 */
	public CreatePostPresenterFactory(
			CreatePostPlaceholder module,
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

	/**
	 * Returns Object because the raw Provider type is implemented. The value is always a new
	 * CreatePostPresenterImpl.
	 */
	@Override
	public Object get() {
		// Argument order must match the CreatePostPresenterImpl constructor.
		return new CreatePostPresenterImpl(compositeDisposable.get(), localStorage.get(), appEventTracker.get(), coreApiHelper.get());
	}
}
