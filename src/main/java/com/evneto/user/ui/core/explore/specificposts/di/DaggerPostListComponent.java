/*
 * Builds the presenter for the post list screen. PostListPresenterFactory gets the PostsUtils
 * module, a cached CompositeDisposable provider, and three providers that read the store, tracker
 * and API from the AppComponent. The presenter provider is cached with DoubleCheck, so one
 * component yields one presenter. The Builder requires an AppComponent and defaults the module
 * when none was given.
 */
package com.evneto.user.ui.core.explore.specificposts.di;

import app.campus.topic.view.PostListPresenter;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.di.postlist.PostListAppEventTrackerProvider;
import app.di.postlist.PostListCoreApiHelperProvider;
import app.di.postlist.PostListLocalStorageProvider;
import app.di.postlist.PostListPresenterFactory;
import app.di.postlist.PostsUtils;
import app.explore.posts.presenter.SpecificPostsPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The post list screen's component: the SpecificPostsPresenter built by PostListPresenterFactory
 * from the application component's store, tracker and API.
 */
public final class DaggerPostListComponent {

    /**
     * Final and set only in the constructor. Every getPresenter call on this component returns the
     * first presenter built.
     */
    private final Provider<SpecificPostsPresenter> presenterProvider;

    private DaggerPostListComponent(PostsUtils postListModule, AppComponent appComponent) {
        // Both the disposable provider and the presenter provider are cached. Asking the
        // disposable provider repeatedly therefore yields one composite.
        this.presenterProvider = DoubleCheck.provider(new PostListPresenterFactory(postListModule,
                DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants())),
                new PostListLocalStorageProvider(appComponent), new PostListAppEventTrackerProvider(appComponent),
                new PostListCoreApiHelperProvider(appComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The stored presenter is returned through its PostListPresenter type, so callers see only
     * that interface.
     */
    public PostListPresenter getPresenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        private PostsUtils postListModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder postListModule(PostsUtils postListModule) {
            this.postListModule = Preconditions.checkNotNull(postListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * If postListModule() was never called, a default PostsUtils is used. A missing
         * AppComponent makes checkBuilderRequirement throw IllegalStateException before any
         * construction happens.
         */
        public DaggerPostListComponent build() {
            if (postListModule == null) {
                postListModule = new PostsUtils();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPostListComponent(postListModule, appComponent);
        }
    }
}
