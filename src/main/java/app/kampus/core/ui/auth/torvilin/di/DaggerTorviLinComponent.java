/*
 * Dagger component for department selection that builds a DepartmentPresenter through
 * TorviLinPresenterProvider and sets it on TorviLinActivity. Local storage, the event tracker and
 * the API helper come from the application component. The CompositeDisposable and the presenter
 * are each cached by DoubleCheck for the life of this component.
 */
package app.kampus.core.ui.auth.torvilin.di;

import app.department.constants.AppEventTrackerProvider;
import app.department.constants.CoreApiHelperProvider;
import app.department.constants.DepartmentConstants;
import app.department.constants.LocalStorageProvider;
import app.department.constants.TorviLinPresenterProvider;
import app.department.view.DepartmentPresenter;
import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;

import com.evneto.user.ui.auth.torvilin.view.TorviLinActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Department selection's component: the department presenter built from the application
 * component's store, tracker and API, injected into TorviLinActivity.
 */
public final class DaggerTorviLinComponent {
    public Provider<DepartmentPresenter> departmentPresenter;

    private DaggerTorviLinComponent(DepartmentConstants departmentConstants, MvpConstants mvpConstants, AppComponent appComponent) {
        // Cached per component, so the presenter receives the one disposable this component makes.
        Provider compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(mvpConstants));
        this.departmentPresenter = DoubleCheck.provider(new TorviLinPresenterProvider(departmentConstants, compositeDisposable,
                new LocalStorageProvider(appComponent), new AppEventTrackerProvider(appComponent), new CoreApiHelperProvider(appComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TorviLinActivity activity) {
        // Injecting twice with the same component gives both activities one presenter, because the
        // provider caches it; an activity that needs its own presenter needs a new component.
        activity.mPresenter = this.departmentPresenter.get();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerTorviLinComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // Both constants objects are created fresh here; the builder offers no way to pass
            // them in.
            return new DaggerTorviLinComponent(new DepartmentConstants(), new MvpConstants(), appComponent);
        }
    }
}
