/*
 * Dagger component for post search that builds the campus feed presenter through
 * SpecificPresenterFactory from the application component's storage, tracker and API helper. The
 * builder requires the application component and takes optional CampusFeedConstants, which it
 * defaults when they are not given. The presenter and its CompositeDisposable are cached per
 * component by DoubleCheck.
 */
package app.mobile.user.ui.core.explore.searchpost.di;

import app.campus.feed.presenter.CampusFeedPresenter;
import app.campus.feed.presenter.impl.CampusFeedPresenterImpl;
import app.campus.feed.presenter.util.CampusFeedConstants;
import app.campus.feed.presenter.util.SpecificAppEventTrackerProvider;
import app.campus.feed.presenter.util.SpecificCoreApiHelperProvider;
import app.campus.feed.presenter.util.SpecificLocalStorageProvider;
import app.campus.feed.presenter.util.SpecificPresenterFactory;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The post search screen's component: the CampusFeedPresenterImpl built by SpecificPresenterFactory
 * from the application component's store, tracker and API.
 */
public final class DaggerCampusFeedPresenterComponent {

    /**
     * Typed to the implementation for the factory, while getPresenter exposes it only as the
     * CampusFeedPresenter interface.
     */
    private final Provider<CampusFeedPresenterImpl> presenterProvider;

    private DaggerCampusFeedPresenterComponent(CampusFeedConstants campusFeedConstants, AppComponent appComponent) {
        this.presenterProvider = DoubleCheck.provider(new SpecificPresenterFactory(campusFeedConstants,
                DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants())),
                new SpecificLocalStorageProvider(appComponent), new SpecificAppEventTrackerProvider(appComponent),
                new SpecificCoreApiHelperProvider(appComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    public CampusFeedPresenter getPresenter() {
        // Returns the same presenter on every call to this component instance.
        return presenterProvider.get();
    }

    public static final class Builder {
        private CampusFeedConstants campusFeedConstants;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder campusFeedConstants(CampusFeedConstants campusFeedConstants) {
            // Null throws NullPointerException here; to use the defaults, skip the call instead.
            this.campusFeedConstants = Preconditions.checkNotNull(campusFeedConstants);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerCampusFeedPresenterComponent build() {
            // When left unset, the constants default to a new instance, so
            // builder().appComponent(app).build() is enough.
            if (campusFeedConstants == null) {
                campusFeedConstants = new CampusFeedConstants();
            }
            // Throws IllegalStateException when appComponent was never given.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCampusFeedPresenterComponent(campusFeedConstants, appComponent);
        }
    }
}
