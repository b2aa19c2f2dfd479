/*
 * Wires CreatePostPresenter for the post upload service. The constructor combines a
 * CompositeDisposableProvider over a new MvpConstants with store, tracker and API factories that
 * read the AppComponent. It feeds all of them to CreatePostPresenterFactory.
 * provideCreatePostPresenter then hands out the resulting presenter.
 */
package com.evneto.user.service.createpost.di;

import app.api.ApiService;
import app.analytics.AppEventTracker;
import app.createpost.CreatePostPresenter;
import app.createpost.di.AppEventTrackerFactory;
import app.createpost.di.CoreApiHelperFactory;
import app.createpost.di.LocalStorageFactory;
import app.createpost.placeholder.CreatePostPlaceholder;
import app.createpost.placeholder.CreatePostPresenterFactory;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.prefs.Preferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds the post upload service's component: one CreatePostPresenter per component, fed from the
 * application component.
 */
public final class DaggerCreatePostComponent {

    private Provider<CreatePostPresenter> createPostPresenter;

    private DaggerCreatePostComponent(CreatePostPlaceholder createPostPlaceholder, AppComponent appComponent) {
        // Unlike the presenter provider, this one is not wrapped in DoubleCheck. It reaches the
        // presenter through the factory, which the cached presenter provider asks only once.
        Provider<CompositeDisposable> compositeDisposable = new CompositeDisposableProvider(new MvpConstants());
        Provider<Preferences> localStorage = new LocalStorageFactory(appComponent);
        Provider<AppEventTracker> appEventTracker = new AppEventTrackerFactory(appComponent);
        Provider<ApiService> coreApiHelper = new CoreApiHelperFactory(appComponent);
        Provider presenterFactory = new CreatePostPresenterFactory(createPostPlaceholder, compositeDisposable, localStorage, appEventTracker, coreApiHelper);
        // DoubleCheck builds the presenter on the first get and returns that same instance
        // afterwards.
        this.createPostPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public CreatePostPresenter provideCreatePostPresenter() {
        // Returns the same instance on each call for the life of this component.
        return createPostPresenter.get();
    }

    public static final class Builder {
        private CreatePostPlaceholder createPostPlaceholder;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder createPostPlaceholder(CreatePostPlaceholder createPostPlaceholder) {
            this.createPostPlaceholder = Preconditions.checkNotNull(createPostPlaceholder);
            return this;
        }

        /**
         * checkNotNull rejects null at once, so a null component fails here rather than in build.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The placeholder is optional and is made here if unset. A missing appComponent makes
         * checkBuilderRequirement throw IllegalStateException.
         */
        public DaggerCreatePostComponent build() {
            if (createPostPlaceholder == null) {
                this.createPostPlaceholder = new CreatePostPlaceholder();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCreatePostComponent(createPostPlaceholder, appComponent);
        }
    }
}
