/*
 * Wires up a CreatePostPresenter for the create-post screen. The constructor takes the
 * preferences, event tracker and API service from the AppComponent, adds a CompositeDisposable
 * provider, and passes them all to PostPresenterFactory. DoubleCheck caches the result, so every
 * getPostPresenter call on one component returns the same presenter. Components are made only
 * through the Builder: it requires an AppComponent and creates a default PostImageConstants when
 * none was set.
 */
package com.evneto.user.ui.core.createpost.di;

import app.api.ApiService;
import app.analytics.AppEventTracker;
import app.createpost.di.AppEventTrackerFactory;
import app.createpost.di.CoreApiHelperFactory;
import app.createpost.di.LocalStorageFactory;
import app.createpost.di.PostImageConstants;
import app.createpost.di.PostPresenterFactory;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.post.create.presenter.CreatePostPresenter;
import app.prefs.Preferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds the create-post screen's component: one CreatePostPresenter per component, fed from the
 * application component.
 */
public final class DaggerPostComponent {

    /**
     * Filled once in the constructor. The first get() builds the presenter, and later calls return
     * that same object.
     */
    private Provider<CreatePostPresenter> postPresenter;

    private DaggerPostComponent(PostImageConstants mvpModule, AppComponent appComponent) {
        Provider<CompositeDisposable> compositeDisposable = new CompositeDisposableProvider(new MvpConstants());
        Provider<Preferences> localStorage = new LocalStorageFactory(appComponent);
        Provider<AppEventTracker> appEventTracker = new AppEventTrackerFactory(appComponent);
        Provider<ApiService> coreApiHelper = new CoreApiHelperFactory(appComponent);
        // The raw Provider type is what DoubleCheck.provider is given below. The four providers
        // are passed in unevaluated, so nothing is taken from the AppComponent until the presenter
        // is first asked for.
        Provider presenterFactory = new PostPresenterFactory(mvpModule, compositeDisposable, localStorage, appEventTracker, coreApiHelper);
        this.postPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public CreatePostPresenter getPostPresenter() {
        return postPresenter.get();
    }

    public static final class Builder {
        private PostImageConstants mvpModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder mvpModule(PostImageConstants mvpModule) {
            // checkNotNull throws NullPointerException at once, so a null module fails at this
            // call rather than later at build().
            this.mvpModule = Preconditions.checkNotNull(mvpModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module is optional and falls back to a fresh instance. The AppComponent is required:
         * checkBuilderRequirement throws IllegalStateException if appComponent() was never called.
         */
        public DaggerPostComponent build() {
            if (mvpModule == null) {
                this.mvpModule = new PostImageConstants();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPostComponent(mvpModule, appComponent);
        }
    }
}
