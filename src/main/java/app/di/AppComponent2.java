package app.di;

import android.content.Context;

import app.api.ApiService;
import app.api.RequestFactory;
import app.di.module.AuthApiProvider;
import app.di.module.AuthServiceProvider;
import app.di.module.AnalyticsProvider;
import app.di.module.ApiModule;
import app.di.module.ClientInfoProvider;
import app.di.module.ClientProvider;
import app.di.module.ContextModule;
import app.di.module.ContextProvider;
import app.di.module.CoreApiProvider;
import app.di.module.CoreServiceProvider;
import app.di.module.FirebaseAnalyticsProvider;
import app.di.module.GsonProvider;
import app.di.module.ImageModule;
import app.di.module.LocalStorageProvider;
import app.di.module.LoggingProvider;
import app.di.module.RepositoryModule;
import app.di.module.RetrofitProvider;
import app.di.module.StorageModule;
import app.di.module.StorageProvider;
import app.di.module.ThreadModule;
import app.permission.PermissionUtils;
import app.prefs.Preferences;
import app.ui.common.listeners.AppEventTracker;
import app.util.AuthApi;
import app.util.CoreApi;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import j.w;
import j.z;

import m.u;

public final class AppComponent2 implements AppComponent {

    public h.a.a<FirebaseAnalytics> analytics;
    public h.a.a<AppEventTracker> analyticsService;
    public h.a.a<AuthApi> authApi;
    public h.a.a<RequestFactory> authService;
    public h.a.a<PermissionUtils> clientInfo;
    public h.a.a<Context> context;
    public h.a.a<CoreApi> coreApi;
    public h.a.a<ApiService> coreService;
    public h.a.a<Gson> gson;
    public h.a.a<z> httpClient;
    public h.a.a<j.n0.a> loggingInterceptor;
    public h.a.a<Preferences> localStorage;
    public h.a.a<w> requestInterceptor;
    public h.a.a<u> retrofit;

    public AppComponent2(StorageModule storageModule, ContextModule contextModule, ThreadModule threadModule, ApiModule apiModule, ImageModule imageModule, RepositoryModule repositoryModule, AppComponent2$AccessMarker marker) {

        // Every factory is wrapped in a caching provider unless it already is one
        h.a.a contextFactory = new ContextProvider(contextModule);
        this.context = !(contextFactory instanceof e.a.a) ? new e.a.a<>(contextFactory) : contextFactory;
        h.a.a gsonFactory = new GsonProvider(threadModule);
        if (!(gsonFactory instanceof e.a.a)) {
            gsonFactory = new e.a.a<>(gsonFactory);
        }
        this.gson = gsonFactory;
        h.a.a storageFactory = new StorageProvider(storageModule, this.context, gsonFactory);
        this.localStorage = !(storageFactory instanceof e.a.a) ? new e.a.a<>(storageFactory) : storageFactory;
        h.a.a firebaseAnalyticsFactory = new FirebaseAnalyticsProvider(apiModule, this.context);
        if (!(firebaseAnalyticsFactory instanceof e.a.a)) {
            firebaseAnalyticsFactory = new e.a.a<>(firebaseAnalyticsFactory);
        }
        this.analytics = firebaseAnalyticsFactory;
        h.a.a trackerFactory = new AnalyticsProvider(apiModule, firebaseAnalyticsFactory);
        this.analyticsService = !(trackerFactory instanceof e.a.a) ? new e.a.a<>(trackerFactory) : trackerFactory;
        h.a.a loggingFactory = new LoggingProvider(imageModule);
        this.loggingInterceptor = !(loggingFactory instanceof e.a.a) ? new e.a.a<>(loggingFactory) : loggingFactory;
        h.a.a requestInterceptorFactory = new LocalStorageProvider(imageModule, this.localStorage);
        if (!(requestInterceptorFactory instanceof e.a.a)) {
            requestInterceptorFactory = new e.a.a<>(requestInterceptorFactory);
        }
        this.requestInterceptor = requestInterceptorFactory;
        h.a.a clientFactory = new ClientProvider(imageModule, this.loggingInterceptor, requestInterceptorFactory);
        if (!(clientFactory instanceof e.a.a)) {
            clientFactory = new e.a.a<>(clientFactory);
        }
        this.httpClient = clientFactory;
        h.a.a retrofitFactory = new RetrofitProvider(imageModule, clientFactory);
        if (!(retrofitFactory instanceof e.a.a)) {
            retrofitFactory = new e.a.a<>(retrofitFactory);
        }
        this.retrofit = retrofitFactory;
        h.a.a coreApiFactory = new CoreApiProvider(imageModule, retrofitFactory);
        if (!(coreApiFactory instanceof e.a.a)) {
            coreApiFactory = new e.a.a<>(coreApiFactory);
        }
        this.coreApi = coreApiFactory;
        h.a.a coreServiceFactory = new CoreServiceProvider(imageModule, coreApiFactory);
        this.coreService = !(coreServiceFactory instanceof e.a.a) ? new e.a.a<>(coreServiceFactory) : coreServiceFactory;
        h.a.a authApiFactory = new AuthApiProvider(imageModule, this.retrofit);
        if (!(authApiFactory instanceof e.a.a)) {
            authApiFactory = new e.a.a<>(authApiFactory);
        }
        this.authApi = authApiFactory;
        h.a.a authServiceFactory = new AuthServiceProvider(imageModule, authApiFactory);
        this.authService = !(authServiceFactory instanceof e.a.a) ? new e.a.a<>(authServiceFactory) : authServiceFactory;
        h.a.a clientInfoFactory = new ClientInfoProvider(repositoryModule);
        this.clientInfo = !(clientInfoFactory instanceof e.a.a) ? new e.a.a<>(clientInfoFactory) : clientInfoFactory;
    }

    @Override
    public AppEventTracker getSessionStore() {
        return analyticsService.get();
    }

    @Override
    public Preferences getCacheStore() {
        return this.localStorage.get();
    }

    @Override
    public PermissionUtils getPreferences() {
        return this.clientInfo.get();
    }

    @Override
    public ApiService getCommentApi() {
        return this.coreService.get();
    }

    @Override
    public RequestFactory getPostApi() {
        return this.authService.get();
    }
}
