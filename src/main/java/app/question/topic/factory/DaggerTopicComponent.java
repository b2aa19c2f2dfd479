/*
 * Wires the topic picker's presenter and hands it to TopicFragment. The constructor builds the
 * provider chain once: a cached CompositeDisposable from ViewModule, plus store, tracker and API
 * factories that read the AppComponent. All of these feed TopicViewModelFactory, whose result is
 * also cached. After that, inject only reads the cached presenter.
 */
package app.question.topic.factory;

import app.api.ApiService;
import app.analytics.AppEventTracker;
import app.di.AppComponent;
import app.feature.topic.factory.AppEventTrackerFactory;
import app.feature.topic.factory.CoreApiHelperFactory;
import app.feature.topic.factory.LocalStorageFactory;
import app.feature.topic.factory.TopicComponent;
import app.feature.topic.factory.TopicModule;
import app.feature.topic.factory.TopicViewModelFactory;
import app.feature.topic.listener.TopicFragment;
import app.mvp.base.di.ViewModule;
import app.prefs.Preferences;
import app.question.topic.TopicPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds the topic picker's component: the presenter and its CompositeDisposable are kept once per
 * component (per view), the other dependencies come from the application component.
 */
public final class DaggerTopicComponent implements TopicComponent {

    private Provider<TopicPresenter> topicPresenter;

    private DaggerTopicComponent(TopicModule topicModule, ViewModule viewModule, AppComponent appComponent) {
        // DoubleCheck keeps the first value, so the presenter and anything else asking this
        // provider share one CompositeDisposable.
        Provider<CompositeDisposable> compositeDisposable = DoubleCheck.provider(viewModule::provideCompositeDisposable);
        Provider<Preferences> localStorage = new LocalStorageFactory(appComponent);
        Provider<AppEventTracker> appEventTracker = new AppEventTrackerFactory(appComponent);
        Provider<ApiService> coreApiHelper = new CoreApiHelperFactory(appComponent);
        // The factory receives providers, not values. It is asked for a presenter only through the
        // DoubleCheck below.
        Provider presenterFactory = new TopicViewModelFactory(topicModule, compositeDisposable, localStorage, appEventTracker, coreApiHelper);
        this.topicPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TopicFragment topicFragment) {
        // Every inject gives the same presenter, so all fragments injected by one component share
        // it.
        topicFragment.setMPresenter(topicPresenter.get());
    }

    public static final class Builder {
        private TopicModule topicModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder topicModule(TopicModule topicModule) {
            this.topicModule = Preconditions.checkNotNull(topicModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * TopicModule may be left unset and is made here. appComponent is required, and
         * checkBuilderRequirement throws IllegalStateException when it is missing.
         */
        public TopicComponent build() {
            if (topicModule == null) {
                this.topicModule = new TopicModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // ViewModule is never taken from the caller; each build makes a new one.
            return new DaggerTopicComponent(topicModule, new ViewModule(), appComponent);
        }
    }
}
