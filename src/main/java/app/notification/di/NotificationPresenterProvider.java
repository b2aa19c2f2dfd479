/*
 * Builds a new NotificationPresenterImpl on every get() call. It first pulls the disposable
 * container, preferences, event tracker and API service from their providers. The module is only
 * null-checked and is not passed to the presenter.
 */
package app.notification.di;

import app.analytics.AppEventTracker;
import app.api.ApiService;
import app.notification.presenter.NotificationPresenterImpl;
import app.prefs.Preferences;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

public final class NotificationPresenterProvider implements Provider {
    public final Provider<AppEventTracker> appEventTracker;
    public final Provider<ApiService> coreApiHelper;
    public final Provider<CompositeDisposable> compositeDisposable;
    public final Provider<Preferences> localStorage;
    public final NotificationPresenterModule module;

    /**
     * The constructor parameters arrive in a different order from the field declarations, so the
     * assignments must pair each provider with its matching field.
     */
    public NotificationPresenterProvider(NotificationPresenterModule notificationPresenterModule, Provider<CompositeDisposable> compositeDisposable, Provider<Preferences> localStorage, Provider<AppEventTracker> appEventTracker, Provider<ApiService> coreApiHelper) {
        this.module = notificationPresenterModule;
        this.compositeDisposable = compositeDisposable;
        this.localStorage = localStorage;
        this.appEventTracker = appEventTracker;
        this.coreApiHelper = coreApiHelper;
    }

    @Override
    public Object get() {
        NotificationPresenterModule module = this.module;
        CompositeDisposable compositeDisposable = this.compositeDisposable.get();
        Preferences localStorage = this.localStorage.get();
        AppEventTracker appEventTracker = this.appEventTracker.get();
        ApiService coreApiHelper = this.coreApiHelper.get();
        // This check runs after the four provider get() calls, so those providers are invoked even
        // when the module is null.
        Objects.requireNonNull(module);
        // The argument order is disposables, preferences, tracker, API service. Swapping two
        // arguments of the same type would still compile.
        return new NotificationPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper);
    }
}
