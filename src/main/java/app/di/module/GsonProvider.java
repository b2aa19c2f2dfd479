/*
 * Factory with no dependencies that returns a new default-configured Gson on every get().
 */
package app.di.module;

import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonProvider implements Provider {

  public final ThreadModule module;

  public GsonProvider(ThreadModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new Gson();
  }
}
