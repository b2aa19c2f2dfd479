package app.di.module;

import android.content.Context;

import app.prefs.SharedPreferencesStore;

import com.google.gson.Gson;

public final class StorageProvider implements h.a.a {

  public final StorageModule module;
  public final h.a.a<Context> context;
  public final h.a.a<Gson> gson;

  public StorageProvider(StorageModule module, h.a.a<Context> context, h.a.a<Gson> gson) {
    this.module = module;
    this.context = context;
    this.gson = gson;
  }

  @Override
  public Object get() {
    Context context;
    Gson gson;

    context = this.context.get();
    gson = this.gson.get();

    return new SharedPreferencesStore(context, gson);
  }
}
