/*
 * Wires the comment replies presenter. Providers for a cached CompositeDisposable and for the
 * AppComponent's store, tracker and API go to LeaderboardPresenterFactory. Its presenter is
 * cached, and commentPresenter returns it.
 */
package com.evneto.user.ui.core.commentreply.di;

import app.comment.CommentPresenter;
import app.comment.presenter.CommentPresenterImpl;
import app.comment.stub.AppEventTrackerFactory;
import app.comment.stub.CommentStub;
import app.comment.stub.CoreApiHelperFactory;
import app.comment.stub.LeaderboardPresenterFactory;
import app.comment.stub.LocalStorageFactory;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The comment replies screen's component: the CommentPresenterImpl built by
 * LeaderboardPresenterFactory from the application component's store, tracker and API.
 */
public final class DaggerCommentComponent {

    private final Provider<CommentPresenterImpl> commentPresenterProvider;

    private DaggerCommentComponent(CommentStub commentModule, AppComponent appComponent) {
        // Both the CompositeDisposable provider and the presenter provider go through DoubleCheck,
        // so each object is made at most once per component, on first use.
        this.commentPresenterProvider = DoubleCheck.provider(new LeaderboardPresenterFactory(commentModule,
                DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants())),
                new LocalStorageFactory(appComponent), new AppEventTrackerFactory(appComponent),
                new CoreApiHelperFactory(appComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    public CommentPresenter commentPresenter() {
        // Returns the cached CommentPresenterImpl, typed as the CommentPresenter interface. Every
        // call gives the same object.
        return commentPresenterProvider.get();
    }

    public static final class Builder {
        private CommentStub commentModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder commentModule(CommentStub commentModule) {
            // checkNotNull throws at once on null, before build is reached.
            this.commentModule = Preconditions.checkNotNull(commentModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * commentModule defaults to a new CommentStub. appComponent has no default, and
         * checkBuilderRequirement throws IllegalStateException without it.
         */
        public DaggerCommentComponent build() {
            if (commentModule == null) {
                commentModule = new CommentStub();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCommentComponent(commentModule, appComponent);
        }
    }
}
