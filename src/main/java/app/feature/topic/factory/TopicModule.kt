/*
 * Sets up dependency injection for the topic picker screen. A per-view component takes shared
 * objects from the app component and uses this module to build the presenter. The fragment builds
 * the component and calls inject, which fills its presenter field. The presenter gets the
 * disposable container, preferences, event tracker and API service from the graph.
 */
package app.feature.topic.factory

import app.api.ApiService
import app.di.AppComponent
import app.mvp.base.di.PerView
import app.mvp.base.di.ViewModule
import app.prefs.Preferences
import app.question.topic.TopicPresenter
import app.feature.topic.listener.TopicFragment
import app.question.topic.presenter.TopicPresenterImpl
import app.analytics.AppEventTracker
import dagger.Component
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable

@PerView
@Component(
    dependencies = (
        arrayOf(
            AppComponent::class
        )
    ),
    modules = (
        arrayOf(
            TopicModule::class
        )
    )
)
interface TopicComponent {

    fun inject(topicFragment: TopicFragment)
}

/*Module of the topic fragment's component*/
@Module(includes = (arrayOf(ViewModule::class)))
class TopicModule {

    // Because this binding is @PerView, each component instance caches one presenter, so each
    // fragment that builds its own component gets its own presenter.
    @PerView
    @Provides
    fun provideTopicPresenter(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        coreApiHelper: ApiService
    ): TopicPresenter {
        return TopicPresenterImpl(
            compositeDisposable,
            localStorage,
            appEventTracker,
            coreApiHelper
        )
    }
}
