/*
 * Dagger module that builds the notification presenter from dependencies supplied by the component
 * it is installed in, such as the shared disposable container and the API service.
 */
package app.notification.di

import app.prefs.Preferences
import app.api.ApiService
import app.notification.NotificationPresenter
import app.notification.presenter.NotificationPresenterImpl
import app.analytics.AppEventTracker
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable

@Module
class NotificationPresenterModule {
    @Provides
    fun provideNotificationPresenter(compositeDisposable: CompositeDisposable,
                                     localStorage: Preferences,
                                     appEventTracker: AppEventTracker,
                                     coreApiHelper: ApiService): NotificationPresenter {
        // The method carries no scope annotation, so Dagger creates a new presenter on each
        // provision.
        return NotificationPresenterImpl(compositeDisposable, localStorage, appEventTracker, coreApiHelper)
    }
}
