/*
 * Factory that builds an AuthInterceptor around the Preferences from its provider. The interceptor
 * then reads login state and token from that store on each request.
 */
package app.di.module;

import app.prefs.Preferences;
import javax.inject.Provider;

public final class LocalStorageProvider implements Provider {

  public final ImageModule module;
  public final Provider<Preferences> localStorage;

  public LocalStorageProvider(ImageModule module, Provider<Preferences> localStorage) {
    this.module = module;
    this.localStorage = localStorage;
  }

  @Override
  public Object get() {
    Preferences preferences = this.localStorage.get();

    return new AuthInterceptor(preferences);
  }
}
