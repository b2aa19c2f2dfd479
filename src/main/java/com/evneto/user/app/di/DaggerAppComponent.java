package com.evneto.user.app.di;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.di.module.ApiModule;
import app.di.module.ContextModule;
import app.di.module.ImageModule;
import app.di.module.RepositoryModule;
import app.di.module.StorageModule;
import app.di.module.ThreadModule;
import dagger.internal.Preconditions;

/**
 * Builds the application's component: AppComponent2 wired from its modules. Only the context
 * module has state, so it is the one the caller must set.
 */
public final class DaggerAppComponent {

    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ContextModule contextModule;

        private Builder() {
        }

        public Builder contextModule(ContextModule contextModule) {
            // A null module is refused here, at the setter, rather than later at build().
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public AppComponent build() {
            // Throws when contextModule(...) was never called. No default is made for it.
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            // Each build() makes a new component with new instances of every other module.
            return new AppComponent2(new StorageModule(), contextModule, new ThreadModule(), new ApiModule(),
                    new ImageModule(), new RepositoryModule(), null);
        }
    }
}
