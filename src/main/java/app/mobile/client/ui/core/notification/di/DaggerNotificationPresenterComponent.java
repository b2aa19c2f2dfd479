/*
 * Dagger component for notifications that builds a NotificationPresenter through
 * NotificationPresenterProvider from the application component's storage, tracker and API helper.
 * The builder needs the application component and takes an optional NotificationPresenterModule.
 * The presenter and its CompositeDisposable are cached per component by DoubleCheck, so
 * getNotificationPresenter returns one instance on every call.
 */
package app.mobile.client.ui.core.notification.di;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.notification.NotificationPresenter;
import app.notification.di.CoreApiHelperProvider;
import app.notification.di.LocalStorageProvider;
import app.notification.di.NotificationPresenterModule;
import app.notification.di.NotificationPresenterProvider;
import app.notification.di.TrackerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the notification screen's NotificationPresenterImpl from the application component with
 * the providers of app.notification.di.
 */
public final class DaggerNotificationPresenterComponent {

    /**
     * Public and shared with the presenter factory, so it yields the same CompositeDisposable the
     * presenter was built with.
     */
    public Provider<CompositeDisposable> compositeDisposable;
    public Provider<NotificationPresenter> notificationPresenter;

    private DaggerNotificationPresenterComponent(NotificationPresenterModule notificationPresenterModule, AppComponent appComponent) {
        this.compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants()));
        Provider presenterFactory = new NotificationPresenterProvider(notificationPresenterModule, this.compositeDisposable,
                new LocalStorageProvider(appComponent), new TrackerProvider(appComponent),
                new CoreApiHelperProvider(appComponent));
        this.notificationPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public NotificationPresenter getNotificationPresenter() {
        // The presenter is created on the first call and returned unchanged on later calls.
        return this.notificationPresenter.get();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private NotificationPresenterModule notificationPresenterModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder notificationPresenterModule(NotificationPresenterModule notificationPresenterModule) {
            // Passing null throws NullPointerException at once; leaving this call out is allowed,
            // and build then supplies a default.
            this.notificationPresenterModule = Preconditions.checkNotNull(notificationPresenterModule);
            return this;
        }

        public DaggerNotificationPresenterComponent build() {
            // When no module was given, a default NotificationPresenterModule is made. This
            // happens before the appComponent check, so a missing appComponent still fails after
            // it.
            if (notificationPresenterModule == null) {
                this.notificationPresenterModule = new NotificationPresenterModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerNotificationPresenterComponent(notificationPresenterModule, appComponent);
        }
    }
}
