/*
 * OkHttp interceptor that copies each outgoing request. When the stored preferences report a
 * logged-in user, it adds an Authorization header carrying the stored access token, then passes
 * the request down the chain.
 */
package app.di.module;

import app.prefs.Preferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the bearer token to every request while the user is logged in.
 */
public final class AuthInterceptor implements Interceptor {

    public final Preferences localStorage;

    public AuthInterceptor(Preferences preferences) {
        this.localStorage = preferences;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Preferences preferences = localStorage;
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Checked on every request rather than once, so logging in or out takes effect on the next
        // call without rebuilding the client.
        if (preferences.isLoggedIn()) {
            String header = "Bearer " + preferences.getAccessToken();
            builder.addHeader("Authorization", header);
        }
        // A logged-out user's request goes on as an unchanged copy of the original.
        return chain.proceed(builder.build());
    }
}
