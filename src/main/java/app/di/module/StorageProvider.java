/*
 * Factory that resolves a Context and a Gson from its providers and builds a new
 * SharedPreferencesStore from them on each get(). When wired as in the component, the Context goes
 * through ContextProvider's null check, so a null context fails here rather than inside the store.
 */
package app.di.module;

import android.content.Context;

import app.prefs.SharedPreferencesStore;

import com.google.gson.Gson;
import javax.inject.Provider;

public final class StorageProvider implements Provider {

  public final StorageModule module;
  public final Provider<Context> context;
  public final Provider<Gson> gson;

  public StorageProvider(StorageModule module, Provider<Context> context, Provider<Gson> gson) {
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
