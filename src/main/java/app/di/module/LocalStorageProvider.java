package app.di.module;

import app.prefs.Preferences;

public final class LocalStorageProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<Preferences> localStorage;

  public LocalStorageProvider(ImageModule module, h.a.a<Preferences> localStorage) {
    this.module = module;
    this.localStorage = localStorage;
  }

  @Override
  public Object get() {
    Preferences preferences = this.localStorage.get();

    return new AuthInterceptor(preferences);
  }
}
