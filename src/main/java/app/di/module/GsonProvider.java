package app.di.module;

import com.google.gson.Gson;

public final class GsonProvider implements h.a.a {

  public final ThreadModule module;

  public GsonProvider(ThreadModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new Gson();
  }
}
