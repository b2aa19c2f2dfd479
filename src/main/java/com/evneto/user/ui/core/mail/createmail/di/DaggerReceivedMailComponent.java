/*
 * Builds a MailPresenter from the AppComponent using the factories of app.mail.received.factory.
 * The CompositeDisposable provider is cached and kept in a field, and the same provider is passed
 * into the presenter factory. The presenter provider is cached as well, so getMailPresenter
 * returns one presenter per component. The Builder only takes an AppComponent.
 */
package com.evneto.user.ui.core.mail.createmail.di;

import app.di.AppComponent;
import app.di.common.CompositeDisposableProvider;
import app.di.common.MvpConstants;
import app.mail.received.factory.MailPlaceholder;
import app.mail.received.factory.ReceivedMailAppEventTrackerFactory;
import app.mail.received.factory.ReceivedMailCoreApiHelperFactory;
import app.mail.received.factory.ReceivedMailLocalStorageFactory;
import app.mail.received.factory.ReceivedMailPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import mail.contract.MailPresenter;

/**
 * Builds the compose screen's MailPresenterImpl from the application component with the factories
 * of app.mail.received.factory.
 */
public final class DaggerReceivedMailComponent {

    /**
     * Cached, and the same provider is given to the presenter factory. Code that reads this field
     * therefore gets the composite the presenter received.
     */
    public Provider<CompositeDisposable> compositeDisposable;
    public Provider<MailPresenter> mailPresenter;

    /**
     * The mailPlaceholder argument always comes from build(), which creates a new one for each
     * component.
     */
    private DaggerReceivedMailComponent(MailPlaceholder mailPlaceholder, AppComponent appComponent) {
        this.compositeDisposable = DoubleCheck.provider(new CompositeDisposableProvider(new MvpConstants()));
        Provider presenterFactory = new ReceivedMailPresenterFactory(mailPlaceholder, this.compositeDisposable,
                new ReceivedMailLocalStorageFactory(appComponent), new ReceivedMailAppEventTrackerFactory(appComponent),
                new ReceivedMailCoreApiHelperFactory(appComponent));
        // The first getMailPresenter call builds the presenter, and every later call returns it.
        this.mailPresenter = DoubleCheck.provider(presenterFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    public MailPresenter getMailPresenter() {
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
         * There is no setter for the module, so each build() uses a new MailPlaceholder. A missing
         * AppComponent throws IllegalStateException.
         */
        public DaggerReceivedMailComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerReceivedMailComponent(new MailPlaceholder(), appComponent);
        }
    }
}
