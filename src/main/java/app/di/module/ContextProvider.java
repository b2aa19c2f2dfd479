package app.di.module;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements h.a.a {

  public final ContextModule module;

  public ContextProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Context context = this.module.context;
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
