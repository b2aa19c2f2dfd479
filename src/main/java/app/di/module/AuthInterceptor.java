package app.di.module;

import app.prefs.Preferences;

import j.c0;
import j.h0;
import j.w;

/**
 * Adds the bearer token to every request while the user is logged in.
 */
public final class AuthInterceptor implements w {

    public final Preferences localStorage;

    public AuthInterceptor(Preferences preferences) {
        this.localStorage = preferences;
    }

    @Override
    public final h0 a(w.a chain) {
        Preferences preferences = localStorage;
        j.m0.h.f_2 realChain = (j.m0.h.f_2) chain;
        c0 request = realChain.e;
        c0.a builder = new c0.a(request);
        if (preferences.isLoggedIn()) {
            String header = "Bearer " + preferences.getAccessToken();
            builder.c.a("Authorization", header);
        }
        return realChain.b(builder.a(), realChain.b, realChain.c);
    }
}
