/*
 * Builds the post actions presenter for the home screen and hands it to HomeActivity by field
 * assignment. FeedbackPresenterFactory gets the PostActionsUtils module, a cached
 * CompositeDisposable provider, and providers that read the store, tracker and API from the
 * AppComponent. The presenter provider itself is cached, so one component hands out one presenter.
 * Instances come only from the Builder, which requires an AppComponent.
 */
package com.evneto.user.ui.core.home.di;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.feedback.factory.AppEventTrackerProvider;
import app.feedback.factory.CoreApiHelperProvider;
import app.feedback.factory.FeedbackPresenterFactory;
import app.feedback.factory.LocalStorageProvider;
import app.feedback.factory.PostActionsUtils;
import app.postactions.contract.PostActionsContract;
import com.evneto.user.ui.core.home.view.HomeActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component of the home screen: builds the post actions presenter from the app component and
 * injects it into HomeActivity.
 */
public final class DaggerPostActionsComponent {

    /**
     * Public and non-final, so callers can read the provider directly or replace it after
     * construction.
     */
    public Provider<PostActionsContract> presenter;

    private DaggerPostActionsComponent(PostActionsUtils postActionsUtils, AppComponent appComponent) {
        // The presenter factory is wrapped in a caching provider, like the app component's providers
        Provider compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants()));
        Provider presenterFactory = new FeedbackPresenterFactory(postActionsUtils, compositeDisposable,
                new LocalStorageProvider(appComponent), new AppEventTrackerProvider(appComponent),
                new CoreApiHelperProvider(appComponent));
        // Until inject is called, nothing from the AppComponent is read.
        this.presenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Writes straight into the activity's mPresenter field. Injecting a second activity from the
     * same component gives it the same presenter instance.
     */
    public void inject(HomeActivity homeActivity) {
        homeActivity.mPresenter = presenter.get();
    }

    public static final class Builder {
        private PostActionsUtils postActionsUtils;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder postActionsUtils(PostActionsUtils postActionsUtils) {
            this.postActionsUtils = Preconditions.checkNotNull(postActionsUtils);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * With no module set, a new PostActionsUtils is created. A missing AppComponent throws
         * IllegalStateException here.
         */
        public DaggerPostActionsComponent build() {
            if (postActionsUtils == null) {
                postActionsUtils = new PostActionsUtils();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPostActionsComponent(postActionsUtils, appComponent);
        }
    }
}
