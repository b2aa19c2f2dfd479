/*
 * Builds the application's object graph by hand. The constructor creates one factory per binding,
 * wraps each in Dagger's DoubleCheck so its object is built on the first get() and reused after
 * that, and stores it in a field. Factories receive the providers they depend on. Context and Gson
 * feed preference storage, and storage feeds the auth interceptor. The interceptors feed the
 * OkHttp client, the client feeds Retrofit, and Retrofit feeds the two API interfaces and the
 * classes wrapping them. Context also feeds Firebase Analytics and its tracker. The getters expose
 * five of these objects, each built lazily on its first call.
 */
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
import app.analytics.AppEventTracker;
import app.util.AuthApi;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AppComponent2 implements AppComponent {

    /**
     * Each field holds the caching provider for one binding. The constructor assigns all fourteen,
     * and later factories receive earlier fields as their dependencies.
     */
    public Provider<FirebaseAnalytics> analytics;
    public Provider<AppEventTracker> analyticsService;
    public Provider<AuthApi> authApi;
    public Provider<RequestFactory> authService;
    public Provider<PermissionUtils> clientInfo;
    public Provider<Context> context;
    public Provider<app.util.ApiService> coreApi;
    public Provider<ApiService> coreService;
    public Provider<Gson> gson;
    public Provider<OkHttpClient> httpClient;
    public Provider<HttpLoggingInterceptor> loggingInterceptor;
    public Provider<Preferences> localStorage;
    public Provider<Interceptor> requestInterceptor;
    public Provider<Retrofit> retrofit;

    /**
     * Assignment order matters because factories read fields set above them; storageFactory, for
     * example, takes this.context. Moving a line above its dependency would pass a null provider,
     * and that factory's get() would throw NullPointerException. Nothing is built here; only
     * providers are wired.
     */
    public AppComponent2(StorageModule storageModule, ContextModule contextModule, ThreadModule threadModule, ApiModule apiModule, ImageModule imageModule, RepositoryModule repositoryModule, AppComponent2$AccessMarker marker) {

        // Every factory is wrapped in a caching provider unless it already is one
        Provider contextFactory = new ContextProvider(contextModule);
        this.context = !(contextFactory instanceof DoubleCheck) ? DoubleCheck.provider(contextFactory) : contextFactory;
        Provider gsonFactory = new GsonProvider(threadModule);
        if (!(gsonFactory instanceof DoubleCheck)) {
            gsonFactory = DoubleCheck.provider(gsonFactory);
        }
        this.gson = gsonFactory;
        // Storage takes the cached Context and Gson, so every consumer of localStorage within this
        // component shares one store instance.
        Provider storageFactory = new StorageProvider(storageModule, this.context, gsonFactory);
        this.localStorage = !(storageFactory instanceof DoubleCheck) ? DoubleCheck.provider(storageFactory) : storageFactory;
        Provider firebaseAnalyticsFactory = new FirebaseAnalyticsProvider(apiModule, this.context);
        if (!(firebaseAnalyticsFactory instanceof DoubleCheck)) {
            firebaseAnalyticsFactory = DoubleCheck.provider(firebaseAnalyticsFactory);
        }
        this.analytics = firebaseAnalyticsFactory;
        Provider trackerFactory = new AnalyticsProvider(apiModule, firebaseAnalyticsFactory);
        this.analyticsService = !(trackerFactory instanceof DoubleCheck) ? DoubleCheck.provider(trackerFactory) : trackerFactory;
        Provider loggingFactory = new LoggingProvider(imageModule);
        this.loggingInterceptor = !(loggingFactory instanceof DoubleCheck) ? DoubleCheck.provider(loggingFactory) : loggingFactory;
        // LocalStorageProvider builds the AuthInterceptor around the cached store, so the token it
        // reads comes from the same instance the rest of the app uses.
        Provider requestInterceptorFactory = new LocalStorageProvider(imageModule, this.localStorage);
        if (!(requestInterceptorFactory instanceof DoubleCheck)) {
            requestInterceptorFactory = DoubleCheck.provider(requestInterceptorFactory);
        }
        this.requestInterceptor = requestInterceptorFactory;
        Provider clientFactory = new ClientProvider(imageModule, this.loggingInterceptor, requestInterceptorFactory);
        if (!(clientFactory instanceof DoubleCheck)) {
            clientFactory = DoubleCheck.provider(clientFactory);
        }
        this.httpClient = clientFactory;
        Provider retrofitFactory = new RetrofitProvider(imageModule, clientFactory);
        if (!(retrofitFactory instanceof DoubleCheck)) {
            retrofitFactory = DoubleCheck.provider(retrofitFactory);
        }
        this.retrofit = retrofitFactory;
        Provider coreApiFactory = new CoreApiProvider(imageModule, retrofitFactory);
        if (!(coreApiFactory instanceof DoubleCheck)) {
            coreApiFactory = DoubleCheck.provider(coreApiFactory);
        }
        this.coreApi = coreApiFactory;
        Provider coreServiceFactory = new CoreServiceProvider(imageModule, coreApiFactory);
        this.coreService = !(coreServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(coreServiceFactory) : coreServiceFactory;
        // The auth API comes from the same cached Retrofit as the core API, so both share one
        // OkHttpClient, base URL and interceptor chain.
        Provider authApiFactory = new AuthApiProvider(imageModule, this.retrofit);
        if (!(authApiFactory instanceof DoubleCheck)) {
            authApiFactory = DoubleCheck.provider(authApiFactory);
        }
        this.authApi = authApiFactory;
        Provider authServiceFactory = new AuthServiceProvider(imageModule, authApiFactory);
        this.authService = !(authServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(authServiceFactory) : authServiceFactory;
        // Client info depends on no other binding; DoubleCheck keeps the first PermissionUtils
        // built and returns it on later calls.
        Provider clientInfoFactory = new ClientInfoProvider(repositoryModule);
        this.clientInfo = !(clientInfoFactory instanceof DoubleCheck) ? DoubleCheck.provider(clientInfoFactory) : clientInfoFactory;
    }

    /**
     * The first call forces Context, then FirebaseAnalytics, then the tracker to be built; later
     * calls return that same tracker.
     */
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

    /**
     * A first call builds the longest chain: coreService needs coreApi, Retrofit, the
     * OkHttpClient, both interceptors, preference storage, Gson and Context. Each of these is then
     * cached for the other getters.
     */
    @Override
    public ApiService getCommentApi() {
        return this.coreService.get();
    }

    @Override
    public RequestFactory getPostApi() {
        // Shares the cached Retrofit and client with getCommentApi, so whichever of the two runs
        // first pays for building them.
        return this.authService.get();
    }
}
