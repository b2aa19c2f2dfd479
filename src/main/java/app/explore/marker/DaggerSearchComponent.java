/*
 * Dagger component for the explore feed that wires one PostPresenter from providers that read the
 * application component. The presenter and its CompositeDisposable are each wrapped in
 * DoubleCheck, so each component instance creates them once, on the first get(), and returns the
 * same objects afterwards.
 */
package app.explore.marker;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.feed.post.presenter.PostPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The explore feed's component: the PostPresenter built by SearchPresenterFactory from the
 * application component's store, tracker and API.
 */
public final class DaggerSearchComponent {

    private final Provider<PostPresenter> presenterProvider;

    private DaggerSearchComponent(AppComponent appComponent) {
        this.presenterProvider = DoubleCheck.provider(new SearchPresenterFactory(new SearchModule(),
                DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants())),
                new SearchLocalStorageProvider(appComponent), new SearchAppEventTrackerProvider(appComponent),
                new SearchCoreApiHelperProvider(appComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Hands out the cached provider itself; callers call get() on it, and repeated calls return
     * the same presenter.
     */
    public Provider<PostPresenter> presenter() {
        return presenterProvider;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerSearchComponent build() {
            // Throws IllegalStateException if appComponent(...) was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSearchComponent(appComponent);
        }
    }
}
