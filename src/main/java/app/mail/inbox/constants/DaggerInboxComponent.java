/*
 * Dagger component for the mail home screen that builds an InboxPresenter through
 * SentMailPresenterFactory from the application component's storage, tracker and API helper, and
 * sets it on MailHomeFragment. The presenter and its CompositeDisposable are cached per component
 * by DoubleCheck.
 */
package app.mail.inbox.constants;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.mail.inbox.InboxPresenter;
import app.mail.inbox.view.MailHomeFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the mail home screen's InboxPresenterImpl from the application component with the
 * factories of this package, and injects it into the fragment.
 */
public final class DaggerInboxComponent {

    public Provider<CompositeDisposable> compositeDisposable;
    public Provider<InboxPresenter> presenter;

    private DaggerInboxComponent(MailConstants mailConstants, AppComponent appComponent) {
        this.compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants()));
        // The factory receives this component's own compositeDisposable provider, so the field and
        // the presenter share one CompositeDisposable.
        Provider presenterFactory = new SentMailPresenterFactory(mailConstants, this.compositeDisposable,
                new SentMailLocalStorageFactory(appComponent), new SentMailAppEventTrackerFactory(appComponent),
                new SentMailCoreApiHelperFactory(appComponent));
        this.presenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MailHomeFragment fragment) {
        // Every inject call on this component hands out the same presenter, since the provider
        // caches the first one.
        fragment.mPresenter = this.presenter.get();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerInboxComponent build() {
            // Throws IllegalStateException if appComponent(...) was not called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerInboxComponent(new MailConstants(), appComponent);
        }
    }
}
