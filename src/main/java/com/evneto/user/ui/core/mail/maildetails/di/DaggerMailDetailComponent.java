/*
 * Builds a MailDetailPresenter from the AppComponent using the factories of
 * app.mail.detail.contract. A cached CompositeDisposable provider is stored in a field and also
 * passed to MailPresenterFactory together with the store, tracker and API providers. The cached
 * presenter provider makes getMailPresenter return one presenter per component. The Builder
 * accepts only the AppComponent.
 */
package com.evneto.user.ui.core.mail.maildetails.di;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.mail.detail.MailDetailPresenter;
import app.mail.detail.contract.AppEventTrackerFactory;
import app.mail.detail.contract.CoreApiHelperFactory;
import app.mail.detail.contract.LocalStorageFactory;
import app.mail.detail.contract.MailDetailContract;
import app.mail.detail.contract.MailPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the mail thread screen's MailDetailPresenterImpl from the application component with the
 * factories of app.mail.detail.contract.
 */
public final class DaggerMailDetailComponent {

    /**
     * Cached, and the presenter is built with this same provider, so reading the field yields the
     * composite the presenter was given.
     */
    public Provider<CompositeDisposable> compositeDisposable;
    public Provider<MailDetailPresenter> mailPresenter;

    private DaggerMailDetailComponent(MailDetailContract mailDetailContract, AppComponent appComponent) {
        this.compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants()));
        Provider presenterFactory = new MailPresenterFactory(mailDetailContract, this.compositeDisposable,
                new LocalStorageFactory(appComponent), new AppEventTrackerFactory(appComponent),
                new CoreApiHelperFactory(appComponent));
        // The presenter is built on the first get(), and later calls return that instance.
        this.mailPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public MailDetailPresenter getMailPresenter() {
        return this.mailPresenter.get();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The MailDetailContract module cannot be set from outside; build() creates a new one each
         * time. It throws IllegalStateException if no AppComponent was supplied.
         */
        public DaggerMailDetailComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMailDetailComponent(new MailDetailContract(), appComponent);
        }
    }
}
